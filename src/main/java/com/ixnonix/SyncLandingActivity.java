/*
 * Shows a landing screen whose sign-up and log-in buttons hand their clicks to separate listener
 * objects. The action bar is configured and then hidden, Back returns RESULT_OK with a slide
 * transition, and onDestroy walks the view tree to release drawables.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import unnamed.SyncLogInClickListener;
import unnamed.SyncSignUpClickListener;

public class SyncLandingActivity extends SherlockFragmentActivity {

	public Context context;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		this.context = this;
        
        setTheme(R.style.CustomActionBarTheme);
        setContentView(R.layout.activity_sync_landing);
        
		ActionBar ab = getSupportActionBar();
		
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
	    ab.setDisplayShowHomeEnabled(false);

		getSupportActionBar().hide();
        
		Button signUpButton = (Button) findViewById(R.id.signUpButton);
		Button logInButton = (Button) findViewById(R.id.logInButton);
		
		signUpButton.setOnClickListener(new SyncSignUpClickListener(this));
		logInButton.setOnClickListener(new SyncLogInClickListener(this));
        
    }
    
	/**
	 * Results from launched activities are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	

	@Override
	public void onBackPressed() {
		// Set before finish so the caller receives RESULT_OK.
		setResult(Activity.RESULT_OK);
        finish();
        // Called right after finish so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
	}
	
	@Override
	 public void onDestroy() {
	        super.onDestroy();


	        unbindDrawables(findViewById(R.id.MainRoot));

	        System.gc();
	 }
	
	/**
	 * Recursively clears each background's callback and empties every ViewGroup, skipping
	 * AdapterView because its removeAllViews throws UnsupportedOperationException. A null view,
	 * such as a missing MainRoot, does nothing, and any exception is swallowed.
	 */
	private void unbindDrawables(View view)
	 {
	 try
	 {
	  if (view != null && view.getBackground() != null)
	  {
	   view.getBackground().setCallback(null);
	  }
	  if (view != null && view instanceof ViewGroup)
	  {
	   for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
	   {
	    unbindDrawables(((ViewGroup) view).getChildAt(i));
	   }
	   if (!(view instanceof AdapterView)) {
	   ((ViewGroup) view).removeAllViews();
	   }
	  }
	 }
	 catch (Exception e){}
	 }
	
}
