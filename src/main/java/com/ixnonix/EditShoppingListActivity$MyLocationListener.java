package com.ixnonix;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.ixnonix.model.ShoppingListVO;

import unnamed.Utility;

/**
 * For each list with the proximity alert "Y" and parseable coordinates, toasts the distance from
 * the new location. activity.shoppingLists must be non-null.
 */
public class EditShoppingListActivity$MyLocationListener implements LocationListener {
    final EditShoppingListActivity activity;

    public EditShoppingListActivity$MyLocationListener( EditShoppingListActivity instance ) {
        super();
        activity = instance;
    }

    @Override
    public void onLocationChanged( Location location ) {
        Log.d( activity.TAG, "onLocationChanged " );

        for ( ShoppingListVO shoppingListVO : activity.shoppingLists ) {

            if ( shoppingListVO.getProximityAlert() != null && shoppingListVO.getProximityAlert().equals( "Y" ) ) {

                String latitude = shoppingListVO.getLat();
                String longitude = shoppingListVO.getLng();

                if ( latitude != null && Utility.isDouble( latitude ) && longitude != null && Utility.isDouble( longitude ) ) {

                    // The provider string is only a label here; the list name is used.
                    Location pointLocation = new Location( shoppingListVO.getName() );
                    pointLocation.setLatitude( Double.parseDouble( latitude ) );
                    pointLocation.setLongitude( Double.parseDouble( longitude ) );

                    // Location.distanceTo returns metres, hence the "mts" suffix.
                    float distance = location.distanceTo( pointLocation );

                    Toast.makeText( activity.context, "Distance to " + shoppingListVO.getName() + " is : " + distance + "mts", Toast.LENGTH_LONG ).show();
                }
            }
        }
    }

    public void onStatusChanged( String provider, int status, Bundle extras ) {
        Log.d( activity.TAG, "onStatusChanged : " + provider );
    }

    public void onProviderDisabled( String provider ) {
        Log.d( activity.TAG, "onProviderDisabled : " + provider );
    }

    public void onProviderEnabled( String provider ) {
        Log.d( activity.TAG, "onProviderEnabled : " + provider );
    }

}
