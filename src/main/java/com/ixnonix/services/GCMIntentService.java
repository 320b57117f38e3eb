package com.ixnonix.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gcm.GCMBaseIntentService;

import unnamed.Logger;
import unnamed.Utility;

/**
 * Takes GCM's answers. A new registration id goes out as the local broadcast
 * "RegistrationNotification" (extras action "register" and registrationId), which the sign-up,
 * log-in and sync settings screens wait for; an error goes out the same way without an id. A
 * pushed message starts SyncManagerService with the message's extras (action, title, message).
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(Utility.decryptedLabel);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Logger.logInfo("GCMIntentService", "Device registered, registration id : " + registrationId);
		sendRegistrationNotification(context, "register", registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Logger.logInfo("GCMIntentService", "Device unregistered, registration id : " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Logger.logInfo("GCMIntentService", "Message received : " + intent.getExtras());
		Intent syncIntent = new Intent(context, SyncManagerService.class);
		if (intent.getExtras() != null) {
			syncIntent.putExtras(intent.getExtras());
		}
		context.startService(syncIntent);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Logger.logInfo("GCMIntentService", "Registration error : " + errorId);
		sendRegistrationNotification(context, "error", null);
	}

	private void sendRegistrationNotification(Context context, String action, String registrationId) {
		Intent intent = new Intent("RegistrationNotification");
		intent.putExtra("action", action);
		intent.putExtra("registrationId", registrationId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
