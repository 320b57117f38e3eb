/*
 * Registers, links or re-registers a user with the backend as a started service. onStartCommand
 * turns the "syncUser" extra into JSON, picks one of three endpoints from the "action" extra, and
 * hands both to a ServerRegistrationTask, which posts in the background. The task later reports
 * back through sendMessage, which broadcasts the outcome locally under
 * "ServerRegistrationNotification".
 */
package com.ixnonix.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.model.SyncUser;

import unnamed.DatabaseManager;
import unnamed.SyncDao;

public class ServerRegistrationService extends Service {
	private Context context;
	String action;
	SyncDao syncDAO;
	JsonObject jsonObject;
	String url;	
	private final String registerURL = System.getProperty("server.backend", "https://backend.listapp.example") + "/service/registration/registerUser";
	private final String linkURL = System.getProperty("server.backend", "https://backend.listapp.example") + "/service/registration/linkToUser";
	private final String reRegisterURL = System.getProperty("server.backend", "https://backend.listapp.example") + "/service/registration/reRegisterUser";
	/**
	 * This reference is cleared by the task's onPostExecute once the reply has been handled.
	 */
	AsyncTask<Void, Void, Void> mServerRegisterTask;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		this.context = this;
		// The database must be initialized before the DAO is fetched. The task records the last
		// sync status through syncDAO.
		DatabaseManager.initialize(context);
		syncDAO = DatabaseManager.getRecipeDao(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			SyncUser syncUser = (SyncUser)intent.getSerializableExtra("syncUser");
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				action = bundle.getString("action");
			}
			Gson gson = new Gson();
			
			String enrolleeString = gson.toJson(syncUser);

			JsonParser parser = new JsonParser();
			jsonObject = (JsonObject) parser.parse(enrolleeString);
			// Action names match ignoring case. A missing action throws here; the catch logs it,
			// and no request or broadcast follows.
			if(action.equalsIgnoreCase("register") ){				
				url = registerURL;
			} else if(action.equalsIgnoreCase("link")) {
				url = linkURL;
			} else if(action.equalsIgnoreCase("reRegister")) {
				url = reRegisterURL;
			}
			
			// The task takes its own copy of url and jsonObject when it is made, so both must be
			// set before that.
			mServerRegisterTask = new ServerRegistrationTask(this, context);
			mServerRegisterTask.execute(null, null, null);
			
		} catch (Exception e) {
			Log.d("SyncManagerService", "Exception caught ************** : " + e);
		}
		    // START_STICKY is returned even when the start failed.
		    return Service.START_STICKY;
	}

	/**
	 * The task calls this on the main thread. Receivers registered with LocalBroadcastManager read
	 * the RegistrationResponseMessage from the "result" extra.
	 */
	final void sendMessage(RegistrationResponseMessage responseMessage) {
	    Log.d("ServerRegistrationService", "Sending ServerRegistrationNotification Broadcasting message");
	    Intent intent = new Intent("ServerRegistrationNotification");
	    intent.putExtra("result", responseMessage);
	    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	} 
	
	@Override
	public void onDestroy() {
	}
	
}
