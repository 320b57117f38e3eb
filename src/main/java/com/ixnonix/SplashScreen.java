/*
 * Shows the splash layout with its progress bar made visible, loads the default shared preferences
 * with an editor, and starts a StartupThread on this activity unless the class-wide threadRunning
 * flag is already true.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.LicenseLogHandler;
import unnamed.StartupThread;

public class SplashScreen extends Activity {
	/**
	 * Static, so its value carries over from one instance to the next, such as after the activity
	 * is recreated.
	 */
	public static boolean threadRunning = false;
	protected boolean _active = true;

	public TextView progressText;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public Context context;
	
	boolean licenseCheckFinished = false;

	private Handler checkLicenseHandler = new LicenseLogHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		// Passing 0 sets no window animation resource.
		getWindow().setWindowAnimations(0);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
    	editor = prefs.edit();
    	
		setContentView(R.layout.splash);
		((ProgressBar) findViewById(R.id.progressBar))
				.setVisibility(View.VISIBLE);

		progressText = (TextView) findViewById(R.id.progressText);

		if (!threadRunning)
			new StartupThread(this).start();


	}

}
