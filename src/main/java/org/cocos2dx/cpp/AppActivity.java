/*
 * Android activity that, on creation, builds a StartActivityHelper bound to itself and keeps it
 * package-visible.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
	
	StartActivityHelper startActivityHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		startActivityHelper = new StartActivityHelper(this);
	}
}
