package com.ixnonix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.model.PlaceDetails;

import unnamed.ContextHolder;
import unnamed.GooglePlacesApi;
import unnamed.PlaceDetailsTask2;

/**
 * User Selects a Place and
 * this activity fetches its details
 * by making http request
 * Place Details request forms the url.
 * Each(place reference) place has unique reference which is
 * used to fetch the complete details of that place.
 * */
public class SinglePlaceActivity extends Activity{
		
    // KEY Strings 
	public static String KEY_REFERENCE = "reference";
	
    // flag for Internet connection status
    ContextHolder connectionDetector; 
    Boolean isInternetPresent = false;
	// Progress dialog
    public ProgressDialog pDialog;
 
    // Alert Dialog Manager
    public AlertDialogManager alert = new AlertDialogManager();
    
    // Google Places
    public GooglePlacesApi googlePlaces;

	// Place Details
	public PlaceDetails placeDetails;
    
	/**
	 * The reference extra is passed on unchanged. If the launching intent lacks it, getStringExtra
	 * returns null and the task receives null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_places);
		// setContentView runs before the task starts, so the layout already exists when the
		// background work begins.
		Intent i = getIntent();
		// Place referece id
        String reference = i.getStringExtra(KEY_REFERENCE);
        // Calling a Async Background thread
        new PlaceDetailsTask2(SinglePlaceActivity.this).execute(reference);
	}

	
}
