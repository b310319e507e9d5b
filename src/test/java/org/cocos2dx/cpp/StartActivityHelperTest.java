/*
 * Robolectric tests that launch the package's launcher activity, take the StartActivityHelper it
 * created, call its navigation and share methods, and read back each started intent. Each
 * assertion pops the next queued intent, so calls and assertions must alternate in order. Facebook
 * routing is checked by installing and then disabling a fake package in the shadow package
 * manager.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityHelperTest {
	
	private AppActivity activity;
	private StartActivityHelper helper;
	
	@Before
	public void launch() throws Exception {
		// Resolving the launch intent from the manifest also checks that the launcher entry is
		// AppActivity, since the cast below fails otherwise.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.cocos2dx.cpp");
		Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		activity = (AppActivity) Robolectric.buildActivity(launched, launcher).setup().get();
		// Read from the field onCreate filled, so setup() must run first.
		helper = activity.startActivityHelper;
	}
	
	/**
	 * A bare PackageInfo under this package name is enough for the helper to see the app as
	 * installed.
	 */
	private void installFacebook(){
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
	}
	
	/**
	 * If nothing was started, started is null and this fails with an exception rather than an
	 * assertion message.
	 */
	private void assertStartedView(String url){
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}
	
	@Test
	public void launcherStartsAppActivityWhoseHelperStartsFromIt(){
		helper.showRatingPage();
		// Only checks that some intent was started from this activity.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void facebookPageOpensInFacebookAppOnlyWhenInstalledAndEnabled(){
		String url = "https://www.facebook.com/ExampleStudio";
		helper.showFacebookPage();
		assertStartedView(url);
		installFacebook();
		helper.showFacebookPage();
		assertStartedView("fb://facewebmodal/f?href=" + url);
		// Disabling the package without uninstalling it must bring back the plain web URL.
		activity.getPackageManager().setApplicationEnabledSetting("com.facebook.katana", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		helper.showFacebookPage();
		assertStartedView(url);
	}
	
	@Test
	public void youtubeVideoRoutesThroughFacebookApp(){
		installFacebook();
		helper.gotoYoutubeVideo();
		// The video link gets the same Facebook wrapping.
		assertStartedView("fb://facewebmodal/f?href=https://youtu.be/S1nb4KJjkt0");
	}
	
	@Test
	public void ratingPageOpensStore(){
		helper.showRatingPage();
		assertStartedView("market://details?id=com.examplestudio.ludo");
		// With checkActivities(true), startActivity throws when no activity resolves; the
		// unasserted call below passes only if showRatingPage lets no exception escape.
		shadowOf(activity.getApplication()).checkActivities(true);
		helper.showRatingPage();
	}
	
	@Test
	public void otherGamesOpenStore(){
		helper.showMoreGames();
		// showMoreGames and gotoUnblockApp are expected to open the same listing.
		assertStartedView("market://details?id=com.examplegames.unblock");
		helper.gotoUnblockApp();
		assertStartedView("market://details?id=com.examplegames.unblock");
		helper.gotoSudokuApp();
		assertStartedView("market://details?id=air.com.example.sudoku");
		// Same no-resolver mode: these three calls only have to complete without throwing.
		shadowOf(activity.getApplication()).checkActivities(true);
		helper.showMoreGames();
		helper.gotoUnblockApp();
		helper.gotoSudokuApp();
	}
	
	@Test
	public void privacyPolicyOpensPage(){
		helper.showPrivacyPolicyPage();
		assertStartedView("http://studio.example/privacy-policy/");
	}
	
	/**
	 * Title goes on the chooser; text and subject go on the inner ACTION_SEND intent.
	 */
	private void assertStartedShare(String text, String title, String subject){
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
	}
	
	@Test
	public void shareSendsLinkOrCodeThroughChooser(){
		// Both variants take text, title, subject in that order and must build identical share
		// intents.
		helper.startShareAppAcitivity("https://studio.example/ludo", "Share", "Ludo");
		assertStartedShare("https://studio.example/ludo", "Share", "Ludo");
		helper.startShareAppCode("ROOM42", "Invite", "Join me");
		assertStartedShare("ROOM42", "Invite", "Join me");
	}
}
