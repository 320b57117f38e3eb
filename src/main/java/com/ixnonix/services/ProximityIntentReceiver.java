/*
 * Posts a proximity notification for one shopping list whose name, id, row position and address
 * are fixed when the receiver is built. onReceive works through the owning
 * LocationProximityService's shared state: it reads prefs, reloads service.shoppingLists from the
 * DAO, and writes the last-alert time through service.editor. A notification is posted only on an
 * entering event, for a list that checkIfStoreOpen accepts and that has not alerted in the last 20
 * minutes. The SDK level picks one of two builders; exiting events are only logged.
 */
package com.ixnonix.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ixnonix.R;
import com.ixnonix.model.ShoppingListVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

public class ProximityIntentReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive; both notification builders read it, so they work only
     * after onReceive has run.
     */
    Context context;


    final LocationProximityService service;

    private static final int NOTIFICATION_ID = 1000;


    String name;
    long id;
    private String formattedAddress;
    private int position;

    public ProximityIntentReceiver (LocationProximityService service, String name, long id, int position, String formattedAddress) {
        this.service = service;
        this.name = name;
        this.id = id;
        this.position = position;
        this.formattedAddress = formattedAddress;
    }

    private ShoppingListDao shoppingListDAO;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        Log.d(service.TAG,"IN ProximityIntentReceiver.onReceive **********");

        this.context = context;


        shoppingListDAO = DatabaseManager.getCategoryDao(context);


        // Alerts are on unless disableLocationProximity is stored as true.
        boolean c = service.prefs.getBoolean("disableLocationProximity",false);
        if (!c) {
            // An intent without this extra counts as exiting, so it is only logged.
            Boolean entering = intent.getBooleanExtra(android.location.LocationManager.KEY_PROXIMITY_ENTERING, false);



            // Replaces the service's shared list, so both check methods below see item counts as
            // of this broadcast rather than from an earlier load.
            service.shoppingLists =  shoppingListDAO.getShoppingLists(-1);

            if (entering) {
                Log.d(service.TAG,"entering location ************************************* :" + name + ", checkIfStoreOpen(id) :" + checkIfStoreOpen(id));
            }
            else {
                Log.d(service.TAG,"exiting location ************************************* :" + name + ", checkIfStoreOpen(id) :" + checkIfStoreOpen(id));
            }

            if (entering) {
                if (checkIfStoreOpen(id)) {

                    // Keyed per list, e.g. list 42 reads lastProximityDate42; -1 means this list
                    // has never alerted.
                    long lastProximityDatelong= service.prefs.getLong("lastProximityDate" + id, -1);

                    if (lastProximityDatelong != -1) {

                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(lastProximityDatelong);
                        Date date = cal.getTime();

                        String shoppingDateFormatum = "dd MMM, yyyy, hh:mm aa";
                        SimpleDateFormat sdf = new SimpleDateFormat(shoppingDateFormatum, Locale.getDefault());

                        Log.d(service.TAG,"Entering PRox Location, current date formatted is :" + sdf.format(date));

                    }


                    // With no stored time this is now + 1 ms. Example: a stored 1,000,000 and a
                    // now of 2,500,000 give 1,500,000 ms, over the 1,200,000 ms limit, so it
                    // fires; a now of 2,000,000 gives 1,000,000 and nothing fires.
                    long timeElapsedInception =  System.currentTimeMillis() - lastProximityDatelong;


                    Log.d(service.TAG,"time elapsed in seconds since last prox registered date :" + (timeElapsedInception/1000));

                    // notify at most once every 20 minutes per list
                    if (timeElapsedInception > 1200000L || lastProximityDatelong == -1) {

                        // The time is committed before the notification is built, so if building
                        // or posting throws, this list still stays silent for the next 20 minutes.
                        service.editor.putLong("lastProximityDate"+id, System.currentTimeMillis());
                        service.editor.commit();

                        Notification notification;
                        // Notification.Builder.build and addAction need API 16, hence the split at
                        // JELLY_BEAN; older devices get the field-by-field notice without buttons.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                            notification=createHoneyCombNotification(id, position, formattedAddress);
                        else
                            notification=createNotification(id, name);

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The list id doubles as the notification id, so a later alert for the
                        // same list replaces the earlier one; the cast keeps the low 32 bits, e.g.
                        // id 4294967297 becomes 1.
                        notificationManager.notify((int)id, notification);

                        Log.d(service.TAG,"after Location Alert Notificatio is fired *************************************, name is : " + name);
                    }



                }


            }
        }
    }


    /**
     * Tapping the body opens MainActivity, OPEN LIST opens ShoppingListMainActivity with listId
     * and position, and DRIVE opens a navigation view for the address. Sound, vibration and lights
     * go on the built object's fields.
     */
    private Notification createHoneyCombNotification(long id, int pos, String address){

        Intent intent = new Intent(context, com.ixnonix.MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        Intent openIntent = new Intent(context, com.ixnonix.ShoppingListMainActivity.class);
        Bundle openBundle = new Bundle();
        openBundle.putLong("listId", id);
        openBundle.putInt("position", pos);
        openIntent.putExtras(openBundle);
        // Using the list id as request code keeps each list's PendingIntent apart, since matching
        // ignores extras; FLAG_UPDATE_CURRENT puts the current extras into a matching one, and
        // FLAG_ONE_SHOT lets it fire once.
        PendingIntent openActivity = PendingIntent.getActivity(context, (int)id, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);



        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+Uri.encode(address)));
        // Same request code as openActivity, but the action and data differ, so it is a separate
        // PendingIntent; flag 0 reuses a matching one unchanged.
        PendingIntent driveActivity = PendingIntent.getActivity(context, (int)id, sendIntent, 0);



        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher_small)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_open_in_new_grey600_24dp, "OPEN LIST", openActivity)
                .addAction(R.drawable.ic_directions_car_grey600_24dp, "DRIVE", driveActivity);

        if (checkIfListContainsPriorityItems(id)) {
            builder.setContentTitle("Proximity Alert: '" + name + "'");
            builder.setContentText("Near '" + name + "'" + " : Priority items in list");
        }
        else {
            builder.setContentTitle("Proximity Alert: '" + name + "'");
            builder.setContentText("Near '" + name + "'" + " : Pending items in list");
        }


        Notification n = builder.build();

        n.icon = R.drawable.ic_launcher_small;
        n.when = System.currentTimeMillis();
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.flags |= Notification.FLAG_SHOW_LIGHTS;

        // Vibration and sound default to on when the preferences are unset, and lights are always
        // added.
        boolean vibrate = service.prefs.getBoolean("vibrateOnAlert",true);
        boolean sound = service.prefs.getBoolean("soundOnAlert",true);

        if (vibrate) {
            n.defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (sound) {
            n.defaults |= Notification.DEFAULT_SOUND;
        }
        n.defaults |= Notification.DEFAULT_LIGHTS;
        n.ledARGB = Color.GREEN;
        n.ledOnMS = 1500; //Set led blink
        n.ledOffMS = 1500; //Set led blink

        return n;
    }

    /**
     * Older path: fields are set directly, and setLatestEventInfo supplies the title, the text and
     * the MainActivity tap target.
     */
    private Notification createNotification(long id, String name){
        Notification notice = new Notification();



        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            notice.icon = R.drawable.ic_launcher_small;
        else
            notice.icon = 2130838302;

        notice.when = System.currentTimeMillis();
        notice.flags |= Notification.FLAG_AUTO_CANCEL;
        notice.flags |= Notification.FLAG_SHOW_LIGHTS;

        boolean vibrate = service.prefs.getBoolean("vibrateOnAlert",true);
        boolean sound = service.prefs.getBoolean("soundOnAlert",true);

        if (vibrate) {
            notice.defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (sound) {
            notice.defaults |= Notification.DEFAULT_SOUND;
        }

        notice.defaults |= Notification.DEFAULT_LIGHTS;
        notice.ledARGB = Color.GREEN;
        notice.ledOnMS = 1500; //Set led blink
        notice.ledOffMS = 1500; //Set led blink

        Intent intent = new Intent(context, com.ixnonix.MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);


        if (checkIfListContainsPriorityItems(id))
            notice.setLatestEventInfo(context, "Proximity Alert: '" + name + "'",  "Near '"+name + "'" +" : Priority items in list", pendingIntent);
        else
            notice.setLatestEventInfo(context,  "Proximity Alert: '" + name + "'", "Near '"+name + "'" +" : Pending items in list", pendingIntent);

        return notice;
    }




    /**
     * A list missing from service.shoppingLists counts as open. A found list with no unchecked
     * items is closed. Otherwise indicator 0 means closed, and 1 or any other value means open,
     * e.g. 3 unchecked items with indicator 2 give true.
     */
    private boolean checkIfStoreOpen(long id) {
        boolean isStoreOpen = true;

        for(ShoppingListVO shoppingListVO : service.shoppingLists) {
            if (shoppingListVO.getId() == id) {

                if (shoppingListVO.getUncheckedItemCount() > 0) {

                    if (shoppingListVO.getStoreOpenCloseIndicator() == 0)
                        isStoreOpen = false;
                    else
                    if (shoppingListVO.getStoreOpenCloseIndicator() == 1)
                        isStoreOpen = true;
                    else
                        isStoreOpen = true;
                }
                else
                    isStoreOpen = false;

                break;
            }
        }
        return isStoreOpen;
    }


    /**
     * True only when the list is found and its high-priority count is above 0; a missing list
     * gives false.
     */
    public final boolean checkIfListContainsPriorityItems(long id) {
        boolean isEnabled = false;

        for(ShoppingListVO shoppingListVO : service.shoppingLists) {
            if (shoppingListVO.getId() == id) {

                isEnabled = shoppingListVO.getHighPriorityCount() > 0;

                break;
            }
        }
        return isEnabled;
    }




}
