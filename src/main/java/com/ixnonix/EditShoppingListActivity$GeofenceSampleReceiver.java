package com.ixnonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/*
 * Intent filter broadcast receiver for Geofence transitions. Implementations should call LocalBroadcastManager.registerReceiver()
 */
public class EditShoppingListActivity$GeofenceSampleReceiver extends BroadcastReceiver {
    /**
     * Used for its TAG and resources when logging and showing messages.
     */
    final EditShoppingListActivity     activity;

    public EditShoppingListActivity$GeofenceSampleReceiver( EditShoppingListActivity activity1 ) {
        super();
        activity = activity1;
    }

    /**
     * Dispatches on the broadcast action: errors, adds or removes, and transitions each get a
     * toast and a log line. Any other action is reported as invalid.
     */
    @Override
    public void onReceive( Context context, Intent intent ) {
        // Check the action code and determine what to do
        String action = intent.getAction();

        Log.d( activity.TAG, "GeofenceSampleReceiver::onReceive , action is **************** " + action );

        // Intent contains information about errors in adding or removing geofences
        if ( TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCES_ERROR" ) ) {
            // The error detail itself is read from the intent in handleGeofenceError.
            Toast.makeText( context, "GeoFences encountered error adding or removing **************** ", Toast.LENGTH_LONG ).show();

            Log.d( activity.TAG, "GeoFences encountered error adding or removing **************** " );
            handleGeofenceError( context, intent );

            // Intent contains information about successful addition or removal of geofences
        }
        else if ( TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCES_ADDED" ) || TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCES_DELETED" ) ) {

            Toast.makeText( context, "GeoFences added or removed **************** ", Toast.LENGTH_LONG ).show();

            Log.d( activity.TAG, "GeoFences added or removed **************** " );
            handleGeofenceStatus( context, intent );

            // Intent contains information about a geofence transition
        }
        else if ( TextUtils.equals( action, "com.example.android.geofence.ACTION_GEOFENCE_TRANSITION" ) ) {

            Toast.makeText( context, "Transition occurred **************** ", Toast.LENGTH_LONG ).show();
            Log.d( activity.TAG, "Transition occurred **************** " );

            handleGeofenceTransition( context, intent );

            // The Intent contained an invalid action
        }
        else {
            Log.d( activity.TAG, activity.getString( R.string.invalid_action_detail, action ) );
            Toast.makeText( context, R.string.invalid_action, Toast.LENGTH_LONG ).show();
        }
    }

    /**
     * Report addition or removal of geofences. Currently, the Activity has nothing to do .
     */
    private void handleGeofenceStatus( Context context, Intent intent ) {
        Log.d( activity.TAG, "Adding or removing of geo fences occurred *****************************" );

    }

    /**
     * Report that a transition occurred between a geofence and the device's location. Currently, it is only logged.
     */
    private void handleGeofenceTransition( Context context, Intent intent ) {
        Log.d( activity.TAG, "Geo Fence transition occurred *****************************" );

    }

    /**
     * If adding or removing geofences failed, log and display the error message
     */
    private void handleGeofenceError( Context context, Intent intent ) {
        // The message is the status extra set by the sender of the error broadcast.
        String msg = intent.getStringExtra( "com.example.android.geofence.EXTRA_GEOFENCE_STATUS" );
        Log.e( activity.TAG, msg );
        Toast.makeText( context, msg, Toast.LENGTH_LONG ).show();
    }
}
