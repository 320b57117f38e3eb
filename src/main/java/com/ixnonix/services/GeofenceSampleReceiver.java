/*
 * Receives geofence status broadcasts for a LocationGeofenceService, which builds it in onStart
 * and registers it with LocalBroadcastManager. onReceive compares the intent action with four
 * action strings, shows a toast and logs under the service's TAG, then hands off. Errors go to
 * handleGeofenceError, which logs and toasts the status extra. Added, deleted and transition
 * actions go to handlers that only log.
 */
package com.ixnonix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixnonix.R;

public class GeofenceSampleReceiver extends BroadcastReceiver {
	
	/**
	 * Used only for its TAG and getString. The service unregisters this receiver in onDestroy and
	 * before replacing it on each onStart.
	 */
	final LocationGeofenceService service;
	
	public GeofenceSampleReceiver(LocationGeofenceService service)
	{
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		// Check the action code and determine what to do
		
		
		String action = intent.getAction();
		
		Log.d(service.TAG, "GeofenceSampleReceiver::onReceive , action is **************** " + action);

		// TextUtils.equals accepts null, so an intent with no action falls through to the
		// unknown-action branch.
		if (TextUtils.equals(action, "com.example.android.geofence.ACTION_GEOFENCES_ERROR")) {

			Toast.makeText(context, "GeoFences encountered error adding or removing **************** ",  Toast.LENGTH_LONG).show();
			Log.d(service.TAG, "GeoFences encountered error adding or removing **************** ");
			handleGeofenceError(context, intent);
			
		} else if (TextUtils.equals(action, "com.example.android.geofence.ACTION_GEOFENCES_ADDED")
				|| TextUtils.equals(action, "com.example.android.geofence.ACTION_GEOFENCES_DELETED"))
		{
			Toast.makeText(context, "GeoFences added or removed **************** ",  Toast.LENGTH_LONG).show();
			Log.d(service.TAG, "GeoFences added or removed **************** ");
			handleGeofenceStatus(context, intent);
			
		} else if (TextUtils.equals(action, "com.example.android.geofence.ACTION_GEOFENCE_TRANSITION"))
			
		{
			
			Toast.makeText(context, "Transition occurred **************** ",  Toast.LENGTH_LONG).show();
			Log.d(service.TAG, "Transition occurred **************** ");
			handleGeofenceTransition(context, intent);
		} else
		{
			// Unknown action
			Log.d(service.TAG, service.getString(R.string.geofence_unknown_action_error, action));
			// Only the log line includes the action, formatted into the string resource; the toast
			// shows a fixed message.
			Toast.makeText(context, R.string.geofence_unknown_action,  Toast.LENGTH_LONG).show();
		}

	}
	
	private void handleGeofenceStatus(Context context, Intent intent) {
		
		Log.d(this.service.TAG, "Adding or removing of geo fences occurred *****************************");
		
	}

	private void handleGeofenceTransition(Context context, Intent intent) {
		
		Log.d(this.service.TAG, "Geo Fence transition occurred *****************************");
	}

	private void handleGeofenceError(Context context, Intent intent) {
		
		String msg = intent.getStringExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS");

        // Log the error
        Log.e(this.service.TAG, msg);
        
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		
	}

}
