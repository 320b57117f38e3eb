/*
 * Asks the backend, once per handled intent, whether an app update or a message is waiting, and
 * acts on the replies. onHandleIntent gives up when there is no network. Otherwise it builds one
 * JSON payload of app, database, OS and device version plus the last shown message id, and posts
 * it first to the update endpoint and then to the message endpoint. The update reply can raise a
 * fixed update notification or flip the "enableCurrency" and "disableApp" preferences. The message
 * reply can raise a notification with the server's title and text and records its id. Each reply
 * in turn overwrites the action, messageId, title, message and actionURL fields, and the two
 * notification builders are chosen by SDK level.
 */
package com.ixnonix.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.MainActivity;
import com.ixnonix.helper.HttpClient;
import com.ixnonix.model.AppData;
import com.ixnonix.model.ServerMessage;

import unnamed.ShoppingListDao;
import unnamed.Utility;

public class ServerMessagingService extends IntentService {
	
	ShoppingListDao shoppingListDAO = null;
	Context context;
  	SharedPreferences.Editor editor;
  	private String action;
  	private int messageId;
  	private String title;
  	private String message;
  	private String actionURL;
  	String alertNotificationMessage = "";
	
	/**
	 * Both endpoint URLs share a base taken from the "server.backend" system property, which falls
	 * back to the built-in default when the property is unset.
	 */
	private final String serverNewUpdateAvailableURL = System.getProperty("server.backend", "https://backend.listapp.example") + "/service/sync/fetchNewUpdateAvailable";
	private final String serverNewMessageURL = System.getProperty("server.backend", "https://backend.listapp.example") + "/service/sync/fetchNewMessage";
	
	  /**
	   * IntentService runs onHandleIntent on a single worker thread, one queued intent at a time,
	   * so the two blocking posts below stay off the main thread; the thread name passed here is
	   * empty.
	   */
	  public ServerMessagingService() {
		  super("");
	  }
	  
	  @Override
	  public IBinder onBind(Intent intent)
	  {
	    // The service is only started, never bound.
	    return null;
	  }
	  
	  @Override
	  public void onCreate() {
	      super.onCreate();
	      // onHandleIntent and both notification builders use this context field, which is
	      // assigned only here, so it is set before any intent is handled.
	      this.context = this;
		  Log.d("ServerMessagingService", "onCreate");
	  }

	  @Override
	  protected void onHandleIntent(Intent intent) {
		  Log.d("ServerMessagingService", "onHandleIntent");
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		  editor = prefs.edit();		 
		  NotificationManager mNM = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);

		  // These defaults are sent unchanged when the package lookup fails, because the catch
		  // below swallows the exception.
		  int versionCode = -1;
		  String versionName = "";
		  try {
			    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			    versionName = pInfo.versionName;
			    versionCode = pInfo.versionCode;
		  }
			catch (Exception e) {
			}

			// Without an active network the method returns before any request, so no preference or
			// notification changes.
			if (!Utility.isNetworkActive(context)) 
				return;


			// This is -1 until a message notification has been shown once. The message branch
			// below stores the new id, so the next run reports the last message seen.
			int previousMessageId = prefs.getInt("messageId", -1);

			AppData appData = new AppData();
			appData.setAppVersion(versionName);
			appData.setAppVersionCode(versionCode);
			appData.setDbVersion("7.33");
			appData.setOSVersion(android.os.Build.VERSION.SDK_INT);
			appData.setDeviceVersion(android.os.Build.MODEL);
			appData.setPreviousMessageId(previousMessageId);

			Gson gson = new Gson();
			// The payload is serialized with Gson and parsed back into a JsonObject because
			// HttpClient.postJson takes a JsonObject. The same object is posted to both endpoints.
			String enrolleeString = gson.toJson(appData);

			JsonParser parser = new JsonParser();
			JsonObject jsonObject = (JsonObject) parser.parse(enrolleeString);

			JsonObject jsonObjResponse = null;
			jsonObjResponse = HttpClient.postJson(serverNewUpdateAvailableURL, jsonObject);
			// A null reply skips the update handling, but the message request below still runs.
			if (jsonObjResponse != null) {
				Log.d("DailyServerMessageReceiver" , "New Update Available : Extracted data from server is : ********************** : " + jsonObjResponse.toString());
				ServerMessage serverMessage = gson.fromJson(jsonObjResponse.toString(), ServerMessage.class);

				// Replies whose success flag is false are ignored.
				if(serverMessage != null && serverMessage.isSuccess()) {		    		  
					action = serverMessage.getAction();
					actionURL = serverMessage.getActionURL();
					messageId = serverMessage.getMessageId();
					title = serverMessage.getHeaderText();
					message = serverMessage.getMessageText();
					Log.d("DailyServerMessageReceiver" , "New Update Available : Message id :" + serverMessage.getMessageId() + ", action :" + action + ", actionURL :" + actionURL + ", title :" + title + ", message :" + message);
					// Actions match by exact, case-sensitive string, and any other or null action
					// does nothing. The update notification ignores the server's title and text
					// and uses fixed strings.
					if(action != null && action.equals("showNewUpdateNotification")) {						   
						Notification notification;
						
						// From JELLY_BEAN on, the builder path is used. Below it, the legacy path
						// gets request code 1 with FLAG_CANCEL_CURRENT, which replaces any earlier
						// PendingIntent for the same intent.
						if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							String updateURL = "market://details?id=com.ixnonix";
							Intent intentLater = new Intent(Intent.ACTION_VIEW, Uri.parse(updateURL));
							intentLater.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentLater, 0);
							notification = createHoneyCombNotification(1, "IxnoNix Update Available", "Tap here to update from Google Play.", 0, pendingIntent, null, null);
						} else {
							notification = createNotification(1, "IxnoNix Update Available Now", "Tap here to update from Google Play.", 
								PendingIntent.getActivity(context, 1, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixnonix")), PendingIntent.FLAG_CANCEL_CURRENT));
						}
						
						// Update notifications use id 9500 and message notifications use 9501, so
						// a new one replaces the previous one of its kind without hiding the
						// other.
						mNM.notify(9500, notification);
					} else if(action != null && action.equals("enableCurrency")) {  			  		
						// A fresh local editor shadows the field. commit writes synchronously, so
						// the log line below reads back the new value.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("enableCurrency", "Y");
						editor.commit();
					} else if(action != null && action.equals("disableCurrency")) {  			  		
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("enableCurrency", "N");
						editor.commit();
					} else if (action != null && action.equals("disableApp")) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("disableApp", "Y");
						editor.commit();     
						Log.d("SyncManagerService",
								"disableApp **************************** :"
										+ prefs.getString("disableApp", ""));
					} else if (action != null && action.equals("enableApp")) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("disableApp", "N");
						editor.commit();
						Log.d("SyncManagerService",
								"disableApp **************************** :"
										+ prefs.getString("disableApp", ""));
					}
				}
			}
			 
			// This request runs whatever the first reply was, with the same payload.
			jsonObjResponse = HttpClient.postJson(serverNewMessageURL, jsonObject);
			if (jsonObjResponse != null) {
				Log.d("DailyServerMessageReceiver" , "New message available message : Extracted data from server is : ********************** : " + jsonObjResponse.toString());
				ServerMessage serverMessage = gson.fromJson(jsonObjResponse.toString(), ServerMessage.class);

				if(serverMessage != null && serverMessage.isSuccess()) {		    		  
					action = serverMessage.getAction();
					actionURL = serverMessage.getActionURL();
					messageId = serverMessage.getMessageId();
					title = serverMessage.getHeaderText();
					message = serverMessage.getMessageText();
					Log.d("DailyServerMessageReceiver" , "New Message Available : Message id :" + serverMessage.getMessageId() + ", action :" + action + ", actionURL :" + actionURL + ", title :" + title + ", message :" + message);
					if(action != null && action.equals("showNewMessageNotification")) {						   
						// The id is committed through the editor from the start of this call
						// before the notification is built, so it is saved even if notifying
						// fails.
						editor.putInt("messageId", messageId);  						
						editor.commit();
						Intent launchIntent;
						// A non-blank actionURL opens that URI; a null, empty or whitespace-only
						// one falls back to MainActivity.
						if(actionURL != null && actionURL.trim().length() > 0) {
							launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionURL));
						} else {
							launchIntent = new Intent(context, MainActivity.class);
						}
						
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);	 
						Notification notification;
						if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							notification = createHoneyCombNotification(1, title, this.message, 0, pendingIntent, null, null);
						} else {
							notification = createNotification(1, title, this.message, pendingIntent);
						}
						mNM.notify(9501, notification);
					}
				} 
			}
	  }
	  
	  /**
	   * Builds a notification through the pre-builder fields, for SDK levels below JELLY_BEAN. The
	   * icon resource depends on whether the device is at least HONEYCOMB. Vibration and sound
	   * follow the "vibrateOnAlert" and "soundOnAlert" preferences, both true when unset. Default
	   * lights and a red LED blinking 1500 ms on and 1500 ms off are always set, and
	   * FLAG_AUTO_CANCEL removes the notification when it is tapped.
	   */
	  private Notification createNotification(long when, String title, String text, PendingIntent pendingIntent) {
		  Notification notification = new Notification();
		  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			  notification.icon = 2130838521;
		  } else {
			  notification.icon = 2130838522;
		  }

		  notification.when = System.currentTimeMillis();
		  notification.flags |= Notification.FLAG_AUTO_CANCEL;
		  notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  boolean enableVibrate = prefs.getBoolean("vibrateOnAlert", true);
		  boolean enableSound = prefs.getBoolean("soundOnAlert", true);
		  if (enableVibrate) {
			  notification.defaults |= Notification.DEFAULT_VIBRATE;
		  }

		  if (enableSound) {
			  notification.defaults |= Notification.DEFAULT_SOUND;
		  }

		  notification.defaults |= Notification.DEFAULT_LIGHTS;

		  notification.ledARGB = Color.RED;
		  notification.ledOnMS = 1500;
		  notification.ledOffMS = 1500;

		  notification.setLatestEventInfo(context, title, text, pendingIntent);

		  return notification;
	  }
	  
	  
	  /**
	   * Builds a notification with Notification.Builder for JELLY_BEAN and later, then sets the
	   * same fields as createNotification directly on the result, but with a green LED. An action
	   * button is added only when actionPendingIntent is non-null, and both callers pass null.
	   */
	  private Notification createHoneyCombNotification(long when, String title, String text, int drawableResourceId, PendingIntent pendingIntent, PendingIntent actionPendingIntent, String actionTitle) {
		  Notification.Builder builder = new Notification.Builder(context)
		  .setSmallIcon(2130838523)
		  .setContentIntent(pendingIntent);

		  if(actionPendingIntent != null) {
			  builder.addAction(2130838619, actionTitle, actionPendingIntent);
		  }
		  		  
		  builder.setContentText(text);
		  builder.setContentTitle(title);
		  
		  Notification notification = builder.build(); 
		  
		  // These assignments happen after build(), so they override what the builder produced,
		  // including its small icon.
		  notification.icon = 2130838521;
		  notification.when = System.currentTimeMillis();
		  notification.flags |= Notification.FLAG_AUTO_CANCEL;
		  notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  boolean enableVibrate = prefs.getBoolean("vibrateOnAlert", true);
		  boolean enableSound = prefs.getBoolean("soundOnAlert", true);
		  if (enableVibrate) {
			  notification.defaults |= Notification.DEFAULT_VIBRATE;
		  }

		  if (enableSound) {
			  notification.defaults |= Notification.DEFAULT_SOUND;
		  }

		  notification.defaults |= Notification.DEFAULT_LIGHTS;

		  notification.ledARGB = Color.GREEN;
		  notification.ledOnMS = 1500;
		  notification.ledOffMS = 1500;
		  // With vibration enabled, this pattern waits 200 ms and then vibrates for 200 ms.
		  if (enableVibrate) {
			  notification.vibrate = new long[]{200, 200};
		  }
		  return notification;
	}
	  
	  @Override
	  public void onDestroy() {
	      super.onDestroy();

	  }
}
