/*
 * Turns a started intent into an in-process broadcast: onHandleIntent reads the "type" extra and,
 * for "pantry" or "placetiming", sends a LocalBroadcastManager broadcast with action
 * PantryUpdatedNotification or StoreTimingAlertNotification. Only receivers registered with
 * LocalBroadcastManager in this process see these broadcasts. As an IntentService it handles
 * intents one at a time on a worker thread and stops itself when its queue is empty.
 */
package com.ixnonix.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class AlarmNotificationService extends IntentService {

	Context context;

	public AlarmNotificationService() {
		// The string only names the worker thread.
		super("");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		Log.d("AlarmNotificationService", "onCreate");

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Log.d("AlarmNotificationService", "onHandleIntent");
		String type = intent.getExtras().getString("type");
		// A missing type or any other value sends nothing, and the match is case-sensitive.
		if (type != null) {
			if (type.equals("pantry")) {
				sendPantryBroadcaseMessage();
			} else if (type.equals("placetiming")) {
				sendPlaceTimingBroadcaseMessage();
			}
		}
	}

	private void sendPantryBroadcaseMessage() {

		Log.d("AlarmNotificationService", "Sending PantryUpdatedNotification Broadcasting message");
		Intent intent = new Intent();
		intent.setAction("PantryUpdatedNotification");
		intent.putExtra("action", "Asdf");
		intent.putExtra("message", "Asdf");
		intent.putExtra("source", "asdf");
		intent.putExtra("mode", "asdf");
		intent.putExtra("result", "Asdf");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	}

	private void sendPlaceTimingBroadcaseMessage() {

		Log.d("PlaceTimingReceiver", "Sending StoreTimingAlertNotification Broadcasting message");
		// The constructor already sets this action, so setAction repeats it.
		Intent intent = new Intent("StoreTimingAlertNotification");
		intent.setAction("StoreTimingAlertNotification");
		intent.putExtra("action", "StoreTimingAlertNotification");
		intent.putExtra("message", "Asdf");
		intent.putExtra("source", "asdf");
		intent.putExtra("mode", "asdf");
		intent.putExtra("result", "Asdf");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
