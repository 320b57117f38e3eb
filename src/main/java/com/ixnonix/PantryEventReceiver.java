/*
 * Handles a scheduled pantry broadcast whose extras name a pantry location, an item and an event
 * type. onReceive opens the database, looks up the grid position of that location, loads the item
 * and turns its expiry and alert offsets into a title and body with processAlertData. For the
 * "alert" type it posts a notification built by one of two builders, chosen by API level, unless
 * the user has turned expiry alerts off. Any other type may hand the item to the shopping list DAO
 * and start a sync, and always restarts AlarmNotificationService. The context, DAO and message
 * fields are set during onReceive and read by the helper methods, so those helpers only work after
 * onReceive has assigned context.
 */
package com.ixnonix;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.services.AlarmNotificationService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.Utility;

public class PantryEventReceiver extends BroadcastReceiver
{
	/**
	 * Set at the start of onReceive and read by the notification builders and the service starter,
	 * so it is null until onReceive runs.
	 */
	Context context;
	ShoppingListDao shoppingListDAO = null;
	ItemDao itemDAO = null;
	/**
	 * Overwritten by processAlertData on every call and returned as the notification body.
	 */
	String alertNotificationMessage = "";
	private static final int NOTIFICATION_ID = 2000;
		
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Any exception is caught at the end and only printed, so the broadcast ends quietly. This
		// covers an intent with no extras, which makes the bundle null, and a missing
		// notificationType extra.
		try
		{
			this.context = context;
			// Initialisation has to come before the two DAO lookups below.
			DatabaseManager.initialize(context);
			
			// The getters cross the field names: the category getter fills shoppingListDAO and the
			// shopping getter fills itemDAO.
			shoppingListDAO = DatabaseManager.getCategoryDao(context);
			itemDAO = DatabaseManager.getShoppingDao(context);
				
			Bundle bundle = intent.getExtras();
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
			// getLong returns 0 when the key is absent, so a missing pantryId matches only a
			// location whose id is 0.
			long pantryId = bundle.getLong("pantryId");
			
			long  itemId = bundle.getLong("itemId");
			
			// The extra is only a fallback; the loop below replaces it with the stored position of
			// the matching location.
			int position = bundle.getInt("position", 0);
			
			String notificationType = bundle.getString("notificationType");
			
			List<PantryLocationVO> pantryLocations = itemDAO.getPantryLocations();
			
			// Scans every location; if several shared the id the last one wins, and with no match
			// the extra's value stays.
			for(PantryLocationVO pantryLocationVO : pantryLocations)
			{
				if(pantryLocationVO.getPantryId() == pantryId)
					position = pantryLocationVO.getPosition();
			}
			
			// Loaded by the itemId extra. processAlertData reads its expiry fields, alert offsets,
			// location name and item name.
			PantryVO pantry =  itemDAO.getPantryItem(itemId);
			 
			Log.d("PantryEventReceiver", "PantryLocation name is :" + pantry.getPantryLocationName() + ", position is :" + position +", notificationType is :" + notificationType);
			
			Map<String,String> map = processAlertData(pantry);
			
			String message = map.get("body");
			String title = map.get("title");
			
			// Only the exact string "alert" posts a notification; every other type takes the
			// auto-add branch below.
			if(notificationType.equals("alert"))//Alert notification
			{
				// Defaults to false, so alerts are shown unless the user has set this preference.
				boolean removeExpiryNotification = prefs.getBoolean("disableExpiryNotificationAlerts", false);
				
				Log.d("PantryEventReceiver", "disableExpiryNotificationAlerts is ********************** :" + removeExpiryNotification);
				
				if( removeExpiryNotification == false )
				{
					Notification nota = null;
					 
					// API 16 and later use Notification.Builder; older versions fall back to
					// filling the Notification fields directly.
					if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN )//API16
						nota = createHoneyCombNotification(pantry.getItemId(), title, message, position);
					else
						nota = createNotification(pantry.getItemId(), title, message, position);
					
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

					// The notification id is the item id, so a later alert for the same item
					// replaces the earlier one instead of stacking. The int cast truncates ids
					// beyond the int range.
					mNotificationManager.notify((int)pantry.getItemId(), nota);
				}
			}
			else{
				
				Log.d("PantryEventReceiver", "AutoAdd is :" + pantry.getAutoAdd());
				
				// Only the exact value "Y" enables auto add, and a sync is started only when it
				// ran.
				if(pantry.getAutoAdd().equals("Y"))
				{
					shoppingListDAO.checkAndAddToPantry(pantry);
					
					Log.d("PantryEventReceiver", "Before calling Utility.startSyncService(context); ........ ************");
					Utility.startPostNewSync(context);
					Log.d("PantryEventReceiver", "After calling Utility.startSyncService(context); ........ ************");
				}	
				
				// Runs for every non-alert event, whether or not auto add happened.
				startAlarmNotificationService();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds the notification title and body from the item's alert offsets. Example: 1 day, 2
	 * hours and 0 minutes give "1 day ", ", 2 hours " and "", so the body reads "'Milk' expires in
	 * 1 day , 2 hours ".
	 */
	private Map<String,String> processAlertData(PantryVO pantry)
	{		
		Map<String,String> map = new HashMap<String, String>();
		
		int alertDays = pantry.getAlertDays();
		int alertHours = pantry.getAlertHours();
		int alertMinutes = pantry.getAlertMinutes();
		
		int itemYear = pantry.getExpiryYear();
		int itemMonth = pantry.getExpiryMonth();
		int itemDay = pantry.getExpiryDay();
		int itemHour = pantry.getExpiryHour();
		int itemMinute = pantry.getExpiryMinute();
		
		Calendar cal = Calendar.getInstance();
		
		// Seconds are set to 0, but the milliseconds keep the current clock value from
		// getInstance.
		cal.set(itemYear, itemMonth, itemDay, itemHour, itemMinute, 0);
		
		//reduce all alert times from stated item time
		cal.add(Calendar.DATE, -alertDays);
		cal.add(Calendar.HOUR_OF_DAY, -alertHours);
		cal.add(Calendar.MINUTE, -alertMinutes);
		
		Date expTime = cal.getTime();
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
		
		int days = pantry.getAlertDays();
		int hours = pantry.getAlertHours();
		int minutes = pantry.getAlertMinutes();
		
		String daysString = "";
		
		// Each unit string carries its own leading separator: a part starts with ", " only when an
		// earlier part is non-empty, so the first shown part has no comma.
		if(days == 1)
			daysString = days + " day ";
		else if(days > 1)
			daysString = days + " days ";
		else if(days == 0)
			daysString = "";
		else
			daysString = "days";

		String hoursString = "";
		
		if(hours == 1)
		{
			if(daysString.equals(""))
				hoursString = hours + " hour ";
			else
				hoursString = ", " + hours + " hour ";
		}
		else if(hours > 1)
		{
			if(daysString.equals(""))
				hoursString = " " + hours + " hours ";
			else
				hoursString = ", " + hours + " hours ";
		}
		else if(hours == 0)
			hoursString = "";
		else
			hoursString = "hours";
		
		String minutesString = null;
		
		if(minutes == 1 )
		{
			if(daysString.equals("") && hoursString.equals(""))
				minutesString = minutes + " minute ";
			else
				minutesString = ", " + minutes + " minute ";
		}
		else if(minutes > 1)
		{
			if(daysString.equals("") && hoursString.equals(""))
				minutesString = " " + minutes + " minutes ";
			else
				minutesString = ", " + minutes + " minutes ";
		}
		else if(minutes == 0)
			minutesString = "";
		
		String title = "";
		
		// All three offsets at zero means the alert fires at the expiry moment itself, so the
		// title reports expiry and the body is just the item name.
		if(hours == 0 && days == 0 && minutes == 0 )
		{
			title = "Item Expired In " + pantry.getPantryLocationName();
			alertNotificationMessage = pantry.getItemName();
		}
		else
		{
			title = "Item Expiry Alert In " + pantry.getPantryLocationName();
			alertNotificationMessage = "'" + pantry.getItemName() + "' expires in "  + daysString + hoursString + minutesString;
		}	

		map.put("body", alertNotificationMessage);
		map.put("title", title);
		
		return map;
	}
	
	/**
	 * Builder path: tapping the notification opens PantryViewPagerActivity with the location's
	 * grid position in the "position" extra.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification createHoneyCombNotification(long itemId, String title, String message, int position)
	{
		Intent resultIntent = new Intent(context, PantryViewPagerActivity.class);
				
		Bundle bundle=new Bundle();
		Log.d("PantryEventReceiver", " Creating notification with position *********** :" + position);
		bundle.putInt("position", position);
		resultIntent.putExtras(bundle);
		// CLEAR_TOP reuses an existing instance of the pager activity and clears the activities
		// above it.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The request code is the item id plus 1000001, so item 5 uses 1000006 and each item gets
		// its own PendingIntent. FLAG_CANCEL_CURRENT drops an earlier intent with the same code,
		// so the new position extra takes effect.
		PendingIntent resultPendingIntent =
		         PendingIntent.getActivity(context, (int) itemId + 1000001, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		Notification.Builder builder = new Notification.Builder(context)
			.setSmallIcon(R.drawable.cart_notify)
			.setContentIntent(resultPendingIntent);
		
		builder.setContentText(message);
		builder.setContentTitle(title);
		builder.setTicker(title);
		
		Notification notice = builder.build();
		
		// Fields set after build() change the built object directly. FLAG_AUTO_CANCEL removes the
		// notification once it is tapped.
		notice.icon = R.drawable.cart_notify;
        notice.when = System.currentTimeMillis();
        notice.flags |= Notification.FLAG_SHOW_LIGHTS;    	
        notice.flags |= Notification.FLAG_AUTO_CANCEL;
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Vibration and sound both default to on when the preferences are unset.
		boolean vibrateOnAlert = prefs.getBoolean("vibrateOnAlert", true);
		boolean soundOnAlert = prefs.getBoolean("soundOnAlert", true);
			
		if (vibrateOnAlert)
		   notice.defaults |= Notification.DEFAULT_VIBRATE;
		 
		if (soundOnAlert)
		   notice.defaults |= Notification.DEFAULT_SOUND;

	    notice.defaults |=  Notification.DEFAULT_LIGHTS;
	           
	    // Opaque green LED that blinks 1.5 s on and 1.5 s off.
	    notice.ledARGB = 0xff00ff00;
	    notice.ledOnMS = 1500;
	    notice.ledOffMS = 1500;

	    return notice;
	}

	/**
	 * Pre-API-16 path: it fills the Notification fields and attaches text and tap target with
	 * setLatestEventInfo. Unlike the builder path it sets no activity flags and uses a red LED.
	 */
	private Notification createNotification(long itemId, String title, String message, int position)
	{		
		Notification notice = new Notification();
		
		// The icon chosen depends on whether the device runs API 11 or later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)//API level 11
			notice.icon = 2130838521;
		else
			notice.icon = R.drawable.cart_notify_small;					
		
		notice.when = System.currentTimeMillis();
        notice.flags |= Notification.FLAG_SHOW_LIGHTS;    	
        notice.flags |= Notification.FLAG_AUTO_CANCEL;
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		boolean vibrateOnAlert = prefs.getBoolean("vibrateOnAlert", true);
		boolean soundOnAlert = prefs.getBoolean("soundOnAlert", true);
			
		if (vibrateOnAlert)
		   notice.defaults |= Notification.DEFAULT_VIBRATE;
		 
		if (soundOnAlert)
		   notice.defaults |= Notification.DEFAULT_SOUND;

	    notice.defaults |=  Notification.DEFAULT_LIGHTS;
	           
	    notice.ledARGB = Color.RED;
	    notice.ledOnMS = 1500;
	    notice.ledOffMS = 1500;

		Intent intent = new Intent(context, PantryViewPagerActivity.class);
		Bundle bundle=new Bundle();
		Log.d("PantryEventReceiver", " Creating notification with position *********** :" + position);
		bundle.putInt("position", position);
		intent.putExtras(bundle);

		// Same request code scheme as the builder path, so an item's pending intent is replaced
		// whichever path made it.
		int requestID = (int) itemId + 1000001;

		PendingIntent pIntent = PendingIntent.getActivity(context, requestID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		notice.setLatestEventInfo(context, title, message, pIntent);		

		return notice;
	}
	
	/**
	 * Starts AlarmNotificationService with the extra type "pantry"; nothing from the service comes
	 * back to this receiver.
	 */
	private void startAlarmNotificationService(){
		
		Intent startIntent = new Intent(context, AlarmNotificationService.class);
		startIntent.putExtra("type", "pantry");	        		
		context.startService(startIntent);
	}

	private void sendBroadcaseMessage()
	{
		Log.d("PantryEventReceiver", "Sending PantryUpdatedNotification Broadcasting message");	

		Intent localIntent = new Intent();
		String broadCastIntentId = "PantryUpdatedNotification";
		localIntent.setAction(broadCastIntentId);
		String action = "Asdf";
		localIntent.putExtra("action", action);
		localIntent.putExtra("message", "Asdf");
		localIntent.putExtra("source",  "asdf");
		localIntent.putExtra("mode",  "asdf");
		localIntent.putExtra("result", "Asdf");
		
		LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);		
	}
}
