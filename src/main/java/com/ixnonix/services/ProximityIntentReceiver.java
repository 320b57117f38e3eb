package com.ixnonix.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ixnonix.MainActivity;
import com.ixnonix.R;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.ShoppingListVO;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * Bound to one list's id, name, position and address. It posts a notification on entering the area
 * when alerts are enabled, the list has unchecked items and its store is not reported closed.
 */
public class ProximityIntentReceiver extends BroadcastReceiver {

	final LocationGeofenceService service;
	Context context;
	private long id;
	private String name;
	private int position;
	private ShoppingListDao shoppingListDAO;
	private String formattedAddress;
	
	private static final int NOTIFICATION_ID = 1000;
	
	public ProximityIntentReceiver(LocationGeofenceService service, String name, long id, int position, String formattedAddress){
		this.service = service;
		this.name = name;
		this.id = id;
		this.position = position;
		this.formattedAddress = formattedAddress;
	}
	
	@Override
	public void onReceive(Context context, Intent receivedIntent) {

		// The notification builders read this field, so they must run only after this assignment.
		this.context = context;
		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		
		// The preference defaults to false, so alerts stay on until it is set.
		if(!service.prefs.getBoolean("disableLocationProximity", false))
		{
			// A missing entering extra counts as exiting, which is logged but never notifies.
			Boolean isEnter = receivedIntent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
	
			// Reloads all lists into the service's shared field, so the open and priority checks
			// below see current counts.
			service.shoppingLists = shoppingListDAO.getShoppingLists(-1);
			Notification notification = null;
	
			
			
			if(isEnter)
			{
				Log.d(service.TAG, "entering location ************************************* :" + name);
			}
			else
			{
				Log.d(service.TAG, "exiting location ************************************* :" + name);
			}
			
			
			if(isEnter && checkIfStoreOpen(id))
			{
								
					// addAction needs API 16, so older devices get the plain notification. The
					// list id cast to int is the notification id: a later alert for the same list
					// replaces the earlier one, and ids beyond int range wrap.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						notification = createHoneyCombNotification(id, position, formattedAddress);
					}
					else
					{
						notification = createNotification(id, name);
					}
					
					((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) id, notification);
					
					Log.d(service.TAG, "after notificatio is fired *************************************, name is : " + name );
					
			}
		}

	}
	
	
	private Notification createHoneyCombNotification(long id, int position, String formattedAddress) {
		

		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 without an update flag makes Android reuse a matching PendingIntent,
		// along with the extras it was first created with.
		PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0 );
		
		
		
		Intent openListIntent = new Intent(context, ShoppingListMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("listId", id);
		bundle.putInt("position", position);
		openListIntent.putExtras(bundle);
		// FLAG_ONE_SHOT lets this action fire once. It shares request code 0 with the content
		// intent but targets another activity.
		PendingIntent openListPendingIntent = PendingIntent.getActivity(context, 0, openListIntent, PendingIntent.FLAG_ONE_SHOT);
		
		
		Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + formattedAddress));
	    // The list id as request code gives each list its own map PendingIntent. The address is
	    // appended to the URI as given.
	    PendingIntent mapPendingIntent = PendingIntent.getActivity(context, (int) id, mapIntent, 0);
		
		Notification.Builder builder = new Notification.Builder(context)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentIntent(notificationPendingIntent)
        .addAction(R.drawable.ic_nav_list, "OPEN LIST", openListPendingIntent)
        .addAction(R.drawable.ic_nav_drive, "DRIVE", mapPendingIntent);
		
		if(checkIfListContainsPriorityItems(id))
		{
			builder.setContentTitle("Proximity Alert");
	        builder.setContentText("Near '" + name + "' : Priority items in list");
		}
		else
		{
			builder.setContentTitle("Proximity Alert");
	        builder.setContentText("Near '" + name + "' : Pending items in list");
			
		}
		
		Notification notification = builder.build();
        

        // Set after build(): sound, lights and vibration defaults, plus an opaque green LED
        // blinking 1500 ms on and 1500 ms off.
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

			
	        notification.defaults |= Notification.DEFAULT_SOUND;
	        notification.defaults |= Notification.DEFAULT_LIGHTS;
	        notification.defaults |= Notification.DEFAULT_VIBRATE;
	        
	        notification.ledARGB = 0xFF00FF00;
	         notification.ledOnMS = 1500;
	         notification.ledOffMS = 1500;

		
		return notification;
	}


	private Notification createNotification(long listId, String name) {
		Notification notification = new Notification();

		// Devices below API 11 get a different icon resource.
		if(Build.VERSION.SDK_INT >= 11)
		{
			notification.icon = R.drawable.ic_launcher;
		}
		else
		{
			notification.icon = R.drawable.icon;
		}
        
        notification.when = System.currentTimeMillis();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        
	        notification.defaults |= Notification.DEFAULT_SOUND;
	        notification.defaults |= Notification.DEFAULT_LIGHTS;
	        notification.defaults |= Notification.DEFAULT_VIBRATE;
	        
	        notification.ledARGB = 0xFF00FF00;
	         notification.ledOnMS = 1500;
	         notification.ledOffMS = 1500;

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		
		
		

		
		if(checkIfListContainsPriorityItems(listId))
		{
			notification.setLatestEventInfo(
					context,
					"Proximity Alert",
					"Near '" + name + "' : Priority items in list",
					contentIntent);
		}
		else
		{
			notification.setLatestEventInfo(
					context,
					"Proximity Alert",
					"Near '" + name + "' : Pending items in list",
					contentIntent);
		}
		return notification;
	}
	
	
	// A list without unchecked items, or whose store is reported closed, gives no alert
	private boolean checkIfStoreOpen(long listId) 
	{

		// Starts true, so a list id missing from the snapshot counts as open. Indicator 0 means
		// closed, and 1 or any other value means open.
		boolean storeOpen = true;

		for (ShoppingListVO shoppingListVO : service.shoppingLists) {
			if (shoppingListVO.getId() == listId) {

				if(shoppingListVO.getUncheckedItemCount() <= 0)
				{
					storeOpen = false;
					break;
				}
				
				if(shoppingListVO.getStoreOpenCloseIndicator() == 0)
				{
					storeOpen =  false;
				}
				else if(shoppingListVO.getStoreOpenCloseIndicator() == 1)
				{
					storeOpen =  true;
				}
				else
				{
					storeOpen =  true;
				}

				break;
			}

		}

		return storeOpen;

	}

	/**
	 * Same lookup as the service's method, but over the list reloaded in onReceive. Missing ids
	 * give false.
	 */
	public final boolean checkIfListContainsPriorityItems(long listId) {
		boolean containsPriorityItem = false;

		for (ShoppingListVO shoppingListVO : service.shoppingLists) {
			if (shoppingListVO.getId() == listId) {
				if (shoppingListVO.getHighPriorityCount() > 0) {
					containsPriorityItem = true;
				}
				break;
			}

		}

		return containsPriorityItem;
	}
		
}
