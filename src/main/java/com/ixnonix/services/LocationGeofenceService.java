package com.ixnonix.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.example.android.geofence.GeofenceRemover;
import com.example.android.geofence.GeofenceRequester;
import com.example.android.geofence.GeofenceUtils;
import com.example.android.geofence.SimpleGeofence;
import com.example.android.geofence.SimpleGeofenceStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.ixnonix.R;
import com.ixnonix.model.ShoppingListVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.Utility;
import unnamed.ShoppingListDao;

/**
 * Turns every shopping list into an enter-only geofence around its stored coordinates and hands
 * them to GeofenceRequester. ProximityIntentReceiver and GeofenceSampleReceiver read TAG, prefs
 * and shoppingLists directly, and ProximityIntentReceiver replaces shoppingLists.
 */
public class LocationGeofenceService extends Service implements
LocationListener {


	Context context;
	/**
	 * Radius in meters, turned into a float for SimpleGeofence below.
	 */
	private static final long POINT_RADIUS = 1000; // in Meters
	private static final long PROX_ALERT_EXPIRATION = -1;
	private static final String PROX_ALERT_INTENT = "com.ixnonix.ProximityAlert";
	private static final long MINIMUM_TIME_BETWEEN_UPDATE = 1000;
	private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 150;
	private static final PendingIntent PendingIntent = null;
	private static String PROXIMITY_ALERT_HOME = "com.test.homealert";
	private static String PROXIMITY_ALERT_WORK = "com.test.workalert";
	private static String PROXIMITY_ALERT_LIVERPOOL = "com.test.liverpoolalert";
	LocationManager locationManager;
	double lat, lng;
	String TAG = "LocationProximityService";
	private ShoppingListDao shoppingListDAO;
	List<ShoppingListVO> shoppingLists = null;
	SharedPreferences prefs;

	private GeofenceSampleReceiver mBroadcastReceiver;
	private IntentFilter mIntentFilter;
	
	private LocationRequest mLocationRequest;
	private boolean mUpdatesRequested;
	
	private ProximityIntentReceiver pir = null;

	private List<ProximityIntentReceiver> intentReceivers = new ArrayList<ProximityIntentReceiver>();

	/*
	 * Geofence objects
	 */
	private SimpleGeofence mUIGeofence1;

	/*
	 * A persistent store for geofence data
	 */
	private SimpleGeofenceStore mPrefs;

	/*
	 * Geofences built from the shopping lists
	 */
	List<Geofence> mCurrentGeofences;

	private GeofenceUtils.REQUEST_TYPE mRequestType;

	private GeofenceRequester mGeofenceRequester;

	private GeofenceUtils.REMOVE_TYPE mRemoveType;
	
	private List<String> mGeofenceIdsToRemove;

	private GeofenceRemover mGeofenceRemover;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		this.context = getApplicationContext();

		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Log.i(TAG, "service created!");

	}

	/**
	 * All setup runs here rather than in onCreate. Each start rebuilds the filter, receiver, store
	 * and geofence list, and replaces the registered local receiver.
	 */
	@Override
	public void onStart(Intent intent, int startID) {
		super.onStart(intent, startID);

		Log.i(TAG, "In  onStart!");

		mIntentFilter = new IntentFilter();
		// Action for broadcast Intents that report successful addition of geofences
		mIntentFilter.addAction("com.example.android.geofence.ACTION_GEOFENCES_ADDED");
		// Action for broadcast Intents that report successful removal of geofences
		mIntentFilter.addAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED");
		// Action for broadcast Intents containing various types of geofencing errors
		mIntentFilter.addAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR");
		mIntentFilter.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES");
		
		mLocationRequest = LocationRequest.create();
		// Use high accuracy
		mLocationRequest.setInterval(1000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Set the fastest update interval to one second
		mLocationRequest.setFastestInterval(1000);
		mUpdatesRequested = true;		
		
		if (mBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		}
		// Create a new broadcast receiver to receive updates from the listeners and service
		mBroadcastReceiver = new GeofenceSampleReceiver(this);
		
		mPrefs = new SimpleGeofenceStore(this);
		
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mIntentFilter);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		// Kept as a field snapshot, which checkIfListContainsPriorityItems searches.
		shoppingLists = shoppingListDAO.getShoppingLists(-1);
		
		mCurrentGeofences = new ArrayList<Geofence>();
        // The geofence id is the list id as a string. A repeated id overwrites its entry in
        // mPrefs, and onUnregisterGeofence removes a fence by that same string.
        for (ShoppingListVO shoppingList : shoppingLists) {
        	
        	// A list saved without a place has no coordinates to fence.
        	if (!Utility.isDouble(shoppingList.getLat()) || !Utility.isDouble(shoppingList.getLng())) {
        		continue;
        	}
        	Log.i(TAG, "Adding proximity alert for shopping list :" + shoppingList.getName());
						
        	// Geofence expires after 12 hours
        	mUIGeofence1 = new SimpleGeofence(Long.toString(shoppingList.getId()), Double.valueOf(shoppingList.getLat()), Double.valueOf(shoppingList.getLng()), Float.valueOf(POINT_RADIUS), 43200000L, Geofence.GEOFENCE_TRANSITION_ENTER);
        	// With no list that has coordinates, mCurrentGeofences is empty when it reaches addGeofences.
        	mPrefs.setGeofence( Long.toString(shoppingList.getId()), mUIGeofence1);
        	mCurrentGeofences.add(mUIGeofence1.toGeofence());
        	
        	
        }
		
		// processLocationProximityChanges creates mGeofenceRequester before onRegisterGeofence
		// uses it, so that order must stay.
		processLocationProximityChanges();
	}

	private void processLocationProximityChanges() {

		mGeofenceRequester = new GeofenceRequester(getApplicationContext());
		mGeofenceRemover = new GeofenceRemover(getApplicationContext());
		
		onRegisterGeofence();

	}





	/**
	 * True only for ConnectionResult.SUCCESS. Any other code is logged and treated as unavailable,
	 * and then callers send no request.
	 */
	private boolean servicesConnected() {

		boolean bool = false;
		// Check that Google Play services is available
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// If Google Play services is available
		if (ConnectionResult.SUCCESS == resultCode) {
			Log.d(TAG, getString(R.string.play_services_available));
			bool = true;
		} else {
			Log.e(TAG, "Google Play services was not available for some reason");
			bool = false;
		}

		return bool;
	}



	/**
	 * Removes the single geofence whose id is this list id.
	 */
	public void onUnregisterGeofence(long id) {
		Log.d(TAG, "Un-Registering Geo Fence, id is :" + id);
			String str = Long.toString(id);
			mGeofenceIdsToRemove = Collections.singletonList(str);
			
			mRemoveType = GeofenceUtils.REMOVE_TYPE.LIST;
			/*
			 * Only send the request when Google Play services is available.
			 */
			if (servicesConnected()) {
			// Try to make a removal request
			try {
				// IllegalArgumentException is only printed. UnsupportedOperationException is taken
				// to mean a removal is still pending.
				mGeofenceRemover.removeGeofencesById(mGeofenceIdsToRemove);
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (UnsupportedOperationException e) {
				// Notify user that previous request hasn't finished.
				Toast.makeText(this, R.string.remove_geofences_already_requested_error,
						Toast.LENGTH_LONG).show();
			}
		}
		
	}



	/**
	 * Sends every fence built by the last onStart in one request. Nothing is sent without Play
	 * services.
	 */
	public void onRegisterGeofence() {
		
			mRequestType = GeofenceUtils.REQUEST_TYPE.ADD;
			/*
			 * Only send the request when Google Play services is available.
			 */
			if (servicesConnected()) {
			// Try to make an add request
			try {
				mGeofenceRequester.addGeofences(mCurrentGeofences);
			}
			catch (UnsupportedOperationException e) {
				// Notify user that previous request hasn't finished.
				Toast.makeText(this, R.string.add_geofences_already_requested_error,
						Toast.LENGTH_LONG).show();
			}
		}
		
	}


	/**
	 * False when no list has this id or its high-priority count is zero or less. Only the first
	 * matching list is examined.
	 */
	public final boolean checkIfListContainsPriorityItems(long listId) {
		boolean containsPriorityItem = false;

		for (ShoppingListVO shoppingListVO : shoppingLists) {
			if (shoppingListVO.getId() == listId) {
				if (shoppingListVO.getHighPriorityCount() > 0) {
					containsPriorityItem = true;
				}
				break;
			}

		}

		return containsPriorityItem;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		}
		Toast.makeText(this, "Location Service stopped!", Toast.LENGTH_SHORT).show();
		Log.i(TAG, "service stopped!");
	}

	/**
	 * Only logs the new coordinates.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
		Log.d(TAG, "Location changed ***************************, new location, lat :" + location.getLatitude() +  ", lng :" + location.getLongitude());
		
	}

}
