/*
 * Started service that registers or unregisters the device with GCM according to the "action"
 * extra. onCreate initializes DatabaseManager and keeps a SyncDao. Each onStartCommand checks the
 * sender id, the device and the manifest, and registers a receiver that only logs incoming display
 * messages. It then reads the stored registration id to choose between register, re-register and
 * unregister.
 */
package com.ixnonix.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gcm.GCMRegistrar;

import unnamed.DatabaseManager;
import unnamed.Logger;
import unnamed.SyncDao;
import unnamed.Utility;

public class GCMRegistrationService extends Service {


	private Context context;
	
	/**
	 * Only overwritten when the intent has extras, so a start without extras reuses the action
	 * from the previous start.
	 */
	private String action;

	private static final String URL = "https://10.0.1.63:8888/service/helloworld/json";

	private AsyncTask<Void, Void, Void> mRegisterTask;

	private SyncDao syncDAO;

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			Logger.logInfo("GCMRegistrationService", "New Message received is **************************** :" + newMessage);

		}
	};


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		this.context = this;
		
		DatabaseManager.initialize(context);
		this.syncDAO = DatabaseManager.getRecipeDao(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)  {
		
		// Any exception in this block, including the null-check failure, is logged and swallowed,
		// and the method still returns START_STICKY.
		try
		{
		Logger.logInfo("GCMRegistrationService", "In GCMRegistrationService ****************************");
		
		String senderId = Utility.decryptedLabel; 
		
		checkNotNull(senderId, "SENDER_ID");
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		
		Bundle extras = intent.getExtras();
		if (extras != null) {
			action = extras.getString("action");
		}


		registerReceiver(mHandleMessageReceiver,
				new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));

		
		final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
		
		Logger.logInfo("GCMRegistrationService", "regId is :" + regId
				+ ", action is :" + action);

		// "register" and "link" register only when getRegistrationId returns an empty string,
		// meaning no id is stored; both match ignoring case.
		if (action != null && (action.equalsIgnoreCase("register") || action.equalsIgnoreCase("link") ) ) 
		{

			if (regId.equals("") ) {
				Logger.logInfo("GCMRegistrationService", "Registering with GCM");
				GCMRegistrar.register(getApplicationContext(), senderId);
			}
		}  
		else if (action != null && action.equalsIgnoreCase("reRegister")) 
		{
			// reRegister requests a new registration even when an id is already stored.
			GCMRegistrar.register(getApplicationContext(), senderId);	
		}
		else if(!regId.equalsIgnoreCase(""))
		{
			// No register action given while the device is registered: unregister it
			Logger.logInfo("GCMRegistrationService", "Un Registering with GCM");
			GCMRegistrar.unregister(getApplicationContext());
		}


		}
		catch(Exception e)
		{
			Logger.logInfo("GCMRegistrationService", "Exception caught ******************** : " + e);
		}
		
		return START_STICKY;
	}



	/**
	 * Throws NullPointerException for a null reference, which ends the current start before any
	 * GCMRegistrar call.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException("null");
		}
	}

	@Override
	public void onDestroy() {
		GCMRegistrar.onDestroy(getApplicationContext());
		super.onDestroy();
	}

}
