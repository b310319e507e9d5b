/*
 * Opens external Android screens from the game's activity: store listings, social pages, a privacy
 * web page and a plain-text share chooser. Each public method builds an ACTION_VIEW or ACTION_SEND
 * intent and starts it through the activity given to the constructor. The YouTube and Facebook
 * links first go through newFacebookIntent, which picks an app deep link or the plain URL. Only
 * the market-link methods catch ActivityNotFoundException; the rest let it reach the caller.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class StartActivityHelper {
	
	/**
	 * Supplies both the PackageManager and every startActivity call, so it must be set before any
	 * method runs.
	 */
	private Activity parentActivity;
	public StartActivityHelper(Activity activity){
		super();
		parentActivity = activity;
	}
	
	public void gotoYoutubeVideo(){
		PackageManager pm=parentActivity.getPackageManager();
		String youtubeUrl = "https://youtu.be/S1nb4KJjkt0";
		Intent youtubeIntent = newFacebookIntent(pm,youtubeUrl);
		parentActivity.startActivity(youtubeIntent);
	}
	
	public void showFacebookPage(){
		PackageManager pm=parentActivity.getPackageManager();
		String facebookUrl = "https://www.facebook.com/ExampleStudio";
		Intent facebookIntent = newFacebookIntent(pm,facebookUrl);
		parentActivity.startActivity(facebookIntent);
	}
	
	public void showRatingPage(){
		String ratingStarPageUrl = "market://details?id=com.examplestudio.ludo";
		// A market: URI resolves only when a store app is installed, so the catch below keeps a
		// missing handler from crashing the game.
		Intent ratingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ratingStarPageUrl));
		try {
			parentActivity.startActivity(ratingIntent);
		} catch(ActivityNotFoundException e) {
			// No app store handles market links: stay in the game.
		}
	}
	
	public void showMoreGames(){
		String moreGamesUrl = "market://details?id=com.examplegames.unblock";
		Intent moreGamesIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreGamesUrl));
		try {
			parentActivity.startActivity(moreGamesIntent);
		} catch(ActivityNotFoundException e) {
			// No app store handles market links: stay in the game.
		}
	}
	
	
	public void showPrivacyPolicyPage(){
		String privacyPolicyUrl = "http://studio.example/privacy-policy/";
		Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
		// Nothing catches here, so a device with no browser throws ActivityNotFoundException to
		// the caller.
		parentActivity.startActivity(privacyIntent);
	}
	
	public void startShareAppAcitivity(String appUrl,String title,String subject){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser makes the user pick a target app each time, with title shown as its heading.
		parentActivity.startActivity(Intent.createChooser(sharingIntent, title));
	}
	
	public void startShareAppCode(String appCode,String title,String subject){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, appCode);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		parentActivity.startActivity(Intent.createChooser(sharingIntent, title));
	}
	
	/**
	 * Opens the same store listing as showMoreGames.
	 */
	public void gotoUnblockApp(){
		String unblockAppUrl = "market://details?id=com.examplegames.unblock";
		Intent unblockAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(unblockAppUrl));
		try {
			parentActivity.startActivity(unblockAppIntent);
		} catch(ActivityNotFoundException e) {
			// No app store handles market links: stay in the game.
		}
	}
	
	public void gotoSudokuApp(){
		String sudokuAppUrl = "market://details?id=air.com.example.sudoku";
		Intent sudokuAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sudokuAppUrl));
		try {
			parentActivity.startActivity(sudokuAppIntent);
		} catch(ActivityNotFoundException e) {
			// No app store handles market links: stay in the game.
		}
	}
	
	
	public static Intent newFacebookIntent(PackageManager pm, String url) 
    {
    Uri uri = null;
   try 
   {
    // 下面2行代码是判断是否装有facebook app，如果有，则让其在facebook app中打开
    pm.getPackageInfo("com.facebook.katana", 0);  
    // An installed but disabled app cannot take the fb: link, so that case falls back to the plain
    // web URL just like a missing app.
    ApplicationInfo ai = pm.getApplicationInfo("com.facebook.katana", 0);  
    boolean isEnable = ai.enabled;  
    if(isEnable) {
     uri = Uri.parse("fb://facewebmodal/f?href=" + url);  
    } else {
     uri = Uri.parse(url);
    }
    
   } catch(PackageManager.NameNotFoundException e) 
   {

    // 下面这行代码，是在没装facebook app，跳转到浏览器打开制定的网页；
    uri = Uri.parse(url);  
   }
   return new Intent(Intent.ACTION_VIEW, uri);
   }
	
}
