/*
 * Receives location fixes for LocationProximityService and logs the straight-line distance from
 * each fix to every shopping list that has alert "Y" and parseable coordinates. It reads the
 * service's shoppingLists field on each fix, so it measures whatever onStart last loaded. The
 * status and provider callbacks only log.
 */
package com.ixnonix.services;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.ixnonix.model.ShoppingListVO;

import java.util.List;

import unnamed.Utility;

public class MyLocationListener implements LocationListener {

    final LocationProximityService service;

    public MyLocationListener(LocationProximityService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("ShopFragment","onLocationChanged ");

        List<ShoppingListVO> shoppingLists = service.shoppingLists;



        for (ShoppingListVO shoppingListVO: shoppingLists) {

            if (shoppingListVO.getProximityAlert() != null && shoppingListVO.getProximityAlert().equals("Y")) {

                String loc_lat = shoppingListVO.getLat();

                String loc_lng = shoppingListVO.getLng();


                // These are the same checks the service applies before adding alerts, so only
                // lists that were given an alert get measured.
                if (loc_lat != null && Utility.isDouble(loc_lat) && loc_lng != null && Utility.isDouble(loc_lng)) {

                    //get the distance between the current location and the destination setLocation

                    Location l=new Location(shoppingListVO.getName());
                    l.setLatitude(Double.parseDouble(loc_lat));
                    l.setLongitude(Double.parseDouble(loc_lng));
                    // distanceTo returns meters as a float, and the value is only logged; this
                    // listener raises no alert of its own.
                    float distance = location.distanceTo(l);
                    Log.d("ShopFragment", "Distance to " + shoppingListVO.getName() + "" + distance + "");
                }

            }

        }



    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d("ShopFragment","onStatusChanged : " + s);
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d("ShopFragment","onProviderEnabled : " + s);
    }

    @Override
    public void onProviderDisabled(String s) {

        Log.d("ShopFragment","onProviderDisabled : " + s);
    }

}
