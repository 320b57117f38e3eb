/*
 * Registers a platform proximity alert and a matching broadcast receiver for each stored shopping
 * list whose alert flag is "Y" and whose latitude and longitude strings parse as doubles. onStart
 * loads the lists through the DAO and walks them with a running index. It hands each qualifying
 * list to addProximityAlert, which also starts network location updates to the shared listener.
 * Each alert fires an intent whose action is the shared prefix plus the list id, and the receiver
 * for that id listens on a filter for the same action. onDestroy unregisters every tracked
 * receiver and stops the location updates, so it relies on onStart having run first to set
 * locationManager.
 */
package com.ixnonix.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixnonix.model.ShoppingListVO;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.Utility;

public class LocationProximityService extends Service{



    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String TAG = "LocationProximityService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Filled in onStart and read directly by MyLocationListener on every location fix, so it stays
     * null until onStart has run.
     */
    List<ShoppingListVO> shoppingLists = null;
    LocationManager locationManager;

    double lat;
    double lng;

    private ShoppingListDao shoppingListDAO;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        Log.i(TAG, "service created!");
    }



    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Log.i(TAG, "In  onStart!");

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        shoppingListDAO = DatabaseManager.getCategoryDao(this);


        shoppingLists = shoppingListDAO.getShoppingLists(-1);



        // pos counts every list in the returned order, including skipped ones, so it is the list's
        // index in shoppingLists; for example, lists A (no alert) and B (alert) give B a pos of 1.
        int  pos = 0;

        for (ShoppingListVO shoppingListVO: shoppingLists) {

            // Only a flag equal to exactly "Y" qualifies, and the null check comes first so equals
            // is never called on null.
            if (shoppingListVO.getProximityAlert() != null && shoppingListVO.getProximityAlert().equals("Y")) {

                String loc_lat = shoppingListVO.getLat();

                String loc_lng = shoppingListVO.getLng();


                // Both coordinates must be non-null and pass Utility.isDouble, because
                // addProximityAlert parses them with Double.parseDouble.
                if (loc_lat != null && Utility.isDouble(loc_lat) && loc_lng != null && Utility.isDouble(loc_lng)) {
                    Log.i(TAG,"Adding proximity alert for shopping list :" + shoppingListVO.getName());

                    Log.i(TAG,"Values : shoppingListVO.getLat():" + shoppingListVO.getLat() + ", shoppingListVO.getLng():" + shoppingListVO.getLng() +
                            ", shoppingListVO.getDistanceFromPlace() :" + shoppingListVO.getDistanceFromPlace()
                            + ", shoppingListVO.getName():" + shoppingListVO.getName() + ", shoppingListVO.getId():" + shoppingListVO.getId()
                            + ", pos: " + pos + ", shoppingListVO.getAddress():" + shoppingListVO.getAddress());

                    addProximityAlert(shoppingListVO.getLat(), shoppingListVO.getLng(), shoppingListVO.getDistanceFromPlace(), shoppingListVO.getName(), shoppingListVO.getId(), pos, shoppingListVO.getAddress());

                }
            }

            pos++;
        }


        Log.i("SERVICE", "service started!");
    }

    @Override
    public void onDestroy() {

        // Each receiver was registered on this service's context in addProximityAlert, so it is
        // unregistered here before the service goes away.
        for(ProximityIntentReceiver intentReceiver : intentReceivers) {
            Log.i(TAG,"In onDestroy, unregistering receivers!");
            this.unregisterReceiver(intentReceiver);
        }
        // Stops the updates that addProximityAlert requested for the shared listener.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
        Log.i(TAG, "service stopped!");
    }

    public static final String PROX_ALERT_INTENT =
            "com.ixnonix.ProximityAlert";

    private static final long POINT_RADIUS = 1000;
    /**
     * Passed to addProximityAlert, where -1 means the alert never expires.
     */
    private static final long PROX_ALERT_EXPIRATION = -1;

    /**
     * Milliseconds, passed as the minimum time between updates to requestLocationUpdates.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATE  = 1000;


    private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 50; // in Meters

    private static final PendingIntent PendingIntent = null;

    private ProximityIntentReceiver pir = null;

    // One listener for all lists: asking again with it replaces its request instead of adding one.
    private final MyLocationListener locationListener = new MyLocationListener(this);

    /**
     * Receivers registered so far, at most one per list id; onDestroy walks this list to
     * unregister them all.
     */
    private List<ProximityIntentReceiver> intentReceivers = new ArrayList<ProximityIntentReceiver>();

    private void addProximityAlert(String name_lat, String name_lng, int location_distance, String name_of_location, long id, int pos, String address) {
        Log.d(TAG, "in addProximityAlert ");

        // The action embeds the list id, so id 7 gives "com.ixnonix.ProximityAlert7". Each list's
        // PendingIntent and receiver filter therefore differ, even though the request code is
        // always 0.
        Intent fires = new Intent(PROX_ALERT_INTENT + id);
        PendingIntent proximityIntent = android.app.PendingIntent.getBroadcast(getApplicationContext(), 0, fires, 0);

        String provider = LocationManager.NETWORK_PROVIDER;

        // Network-provider fixes, at most every MINIMUM_TIME_BETWEEN_UPDATE ms and after
        // MINIMUM_DISTANCECHANGE_FOR_UPDATE meters of movement, feed MyLocationListener, which
        // only logs distances.
        locationManager.requestLocationUpdates(provider,
                MINIMUM_TIME_BETWEEN_UPDATE, MINIMUM_DISTANCECHANGE_FOR_UPDATE,
                locationListener);

        // Any alert already set with this same PendingIntent is removed first, so a repeat call
        // for a list replaces its region instead of adding another.
        locationManager.removeProximityAlert(proximityIntent);

        locationManager.addProximityAlert(
                Double.parseDouble(name_lat), // the latitude of the central point of the alert region
                Double.parseDouble(name_lng), // the longitude of the central point of the alert region
                location_distance, // the radius of the central point of the alert region, in meters
                PROX_ALERT_EXPIRATION, // time for this proximity alert, in milliseconds, or -1 to indicate no expiration
                proximityIntent); // will be used to generate an Intent to fire when entry to or exit from the alert region is detected



        // The filter matches only the action built above, so the receiver hears just this list's
        // alert.
        IntentFilter filter = new IntentFilter(PROX_ALERT_INTENT + id);

        try {

            boolean isExistingReceiverFound = false;

            for(ProximityIntentReceiver existingReceiver : intentReceivers) {

                // When a receiver for this id already exists, the same object is unregistered and
                // registered again with the new filter, and it stays in intentReceivers once.
                if (existingReceiver.id == id) {
                    isExistingReceiverFound = true;
                    Log.d(TAG," Proximity receiver already registered.... unregistering and re-registering, name is : " + existingReceiver.name);
                    unregisterReceiver(existingReceiver);
                    registerReceiver(existingReceiver, filter);

                }
            }

            if (!isExistingReceiverFound) {
                Log.d(TAG," Proximity receiver not registered.... registering a new one, name is : " + name_of_location);

                // The new receiver takes pos and address; pir keeps only the most recently created
                // receiver.
                pir = new ProximityIntentReceiver(this, name_of_location, id, pos, address);
                registerReceiver(pir, filter);

                intentReceivers.add(pir);

            }

        } catch (Exception ex) {
            // Registration errors are logged and swallowed, so the proximity alert added above
            // stays set even when no receiver was registered.
            Log.d(TAG," Exception caught : " + ex);

        }



    }




}
