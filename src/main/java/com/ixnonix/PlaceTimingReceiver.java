/*
 * Hands each broadcast it receives to AlarmNotificationService as a "placetiming" request. Any
 * exception while starting the service is printed and dropped, so the receiver returns normally.
 */
package com.ixnonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixnonix.services.AlarmNotificationService;

import unnamed.ShoppingListDao;

public class PlaceTimingReceiver extends BroadcastReceiver {

	private static final int NOTIFICATION_ID = 2000;
	Context context;

	ShoppingListDao shoppingListDAO = null;

	String alertNotificationMessage = "";


	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Stored so that sendBroadcaseMessage can reach LocalBroadcastManager later.
			this.context = context;

			Intent service = new Intent(context,AlarmNotificationService.class);
			service.putExtra("type", "placetiming");
			context.startService(service);
			
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	
	/**
	 * Sends a local "StoreTimingAlertNotification" broadcast through the context saved by
	 * onReceive, so onReceive must have run on this instance first.
	 */
	private void sendBroadcaseMessage(){
	    String dataToSend = "Asdf";
	    Log.d("PlaceTimingReceiver","Sending StoreTimingAlertNotification Broadcasting message");
	    

	    Intent intent = new Intent("StoreTimingAlertNotification");
	    intent.setAction("StoreTimingAlertNotification");
	    intent.putExtra("action", "StoreTimingAlertNotification");
	    intent.putExtra("message", dataToSend);
	    intent.putExtra("source", "asdf");
	    intent.putExtra("mode", "asdf");
	    intent.putExtra("result", dataToSend);
	    
	    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	}


}
