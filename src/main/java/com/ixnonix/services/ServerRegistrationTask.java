package com.ixnonix.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnonix.helper.HttpClient;
import com.ixnonix.model.SyncTransferObject;

/**
 * Posts the service's url and JSON, as they were when this task was made, off the main thread.
 * onPostExecute then runs on the main thread to record the outcome and broadcast it.
 */
class ServerRegistrationTask extends AsyncTask<Void, Void, Void> { 

	final ServerRegistrationService service;
	private final Context context;
	private final String url;
	private final JsonObject jsonObject;
	private JsonObject jsonObjResponse;

	ServerRegistrationTask(ServerRegistrationService service, Context context) {
		this.service = service;
		this.context = context;
		this.url = service.url;
		this.jsonObject = service.jsonObject;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		Log.d("ServerRegistrationService", " " + service.action + " on Server ********************* ");
		// The response is kept on this task, not returned, and onPostExecute reads it from there.
		jsonObjResponse = HttpClient.postJson(url, jsonObject);
		return null;
	}

	@Override
	protected void onPostExecute(final Void result)
	{
		RegistrationResponseMessage responseMessage = null;
		// The reference is cleared before the response is handled, so it is null again once this
		// run ends.
		service.mServerRegisterTask = null;
		if (jsonObjResponse != null) {
			Log.d("ServerRegistrationService" , "Server Registered/Linked, JsonObject received from server is ********************** : " + jsonObjResponse.toString());
			Gson gson = new Gson();
			SyncTransferObject syncTransferObject = gson.fromJson(jsonObjResponse.toString(), SyncTransferObject.class);
			// The server's message is recorded as the last sync status whether the call succeeded
			// or not.
			service.syncDAO.setLastSyncStatus("Server Registration", syncTransferObject.message);	    		  
			// An unsuccessful reply passes on the server's message (accountExists, passwordMismatch,
			// accountNotFound, ...), which the receivers tell apart.
			if(!syncTransferObject.success) {
				responseMessage = new RegistrationResponseMessage();
				responseMessage.setSuccess(false);
				responseMessage.setMessage(syncTransferObject.message);
				service.sendMessage(responseMessage);
			} else {
				responseMessage = gson.fromJson(jsonObjResponse.toString(), RegistrationResponseMessage.class);
				GCMRegistrar.setRegisteredOnServer(context, true);
				service.sendMessage(responseMessage);
			}
		} else {
			// A null response is reported as "connectError".
			responseMessage = new RegistrationResponseMessage();
			responseMessage.setSuccess(false);
			responseMessage.setMessage("connectError");
			service.sendMessage(responseMessage);
		}			
	}
}
