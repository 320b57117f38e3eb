/*
 * Restores scheduled work after the device restarts, which Android clears on reboot, by acting on
 * the boot-completed broadcast. onReceive fills the context, preference and DAO fields and then
 * drives everything else. It re-registers expiry and alert alarms for pantry items, re-registers
 * reward card alerts, hands place timing alarms to the category DAO, optionally starts the
 * location proximity service, schedules a daily server message broadcast and asks the sync service
 * for a version check. The helpers read the fields set in onReceive, so they only work once it has
 * run for a boot broadcast. Each alarm is a wake-up PendingIntent broadcast whose request code is
 * derived from a record id, so re-running replaces earlier registrations.
 */
package com.ixnonix;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixnonix.model.PantryVO;
import com.ixnonix.model.RewardCardVO;
import com.ixnonix.services.LocationProximityService;
import com.ixnonix.services.SyncManagerService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.Logger;
import unnamed.ShoppingListDao;
import unnamed.Utility;

public class BootTimeBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Set only in onReceive and read by every alarm and notification helper; it is null until a
	 * boot broadcast has been handled.
	 */
	Context context;
	ShoppingListDao shoppingListDAO;
	ItemDao itemDAO;
	/**
	 * Written by processAlertData with the built reward card message; it keeps its previous text
	 * until the next call.
	 */
	String alertNotificationMessage = "";
	/**
	 * Read in onReceive for the location proximity switch and by both notification builders for
	 * the vibrate and sound switches.
	 */
	SharedPreferences prefs;
	String TAG = "BootTimeBroadcastReceiver";
	
	/**
	 * Only BOOT_COMPLETED is handled; any other action leaves the receiver doing nothing.
	 * DatabaseManager is initialised before the DAOs are fetched, and the DAO fields are set
	 * before any helper runs.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
			Logger.logInfo(this.getClass().getSimpleName(), "************ BootTimeBroadcastReceiver **********");
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			this.context = context;
			DatabaseManager.initialize(context);
			this.shoppingListDAO = DatabaseManager.getCategoryDao(context);
			this.itemDAO = DatabaseManager.getShoppingDao(context);
			
			// A null list means no pantry alarms are restored. Each item whose expiry flag is "Y"
			// goes to processPantryData, which then also handles that item's alert flag.
			List<PantryVO> pantryList = itemDAO.loadAllPantryItems();
			Logger.logInfo(TAG, "pantryList is ***************** :" + pantryList);
			if(pantryList != null) {
				Logger.logInfo(TAG, "pantryList size is ***************** :" + pantryList.size());
				for (PantryVO pantryVO : pantryList) {
					if(pantryVO.getExpirySet().equals("Y")){
						this.processPantryData(pantryVO);
					}
				}
			}
				
			// Reset alarms.
			List<RewardCardVO> alerts = shoppingListDAO.getRewardCardAlertInfo();
			// Every reward card returned goes to setAlarm, which itself skips cards whose alert
			// flag is not "Y" or whose alert time has already passed.
			for (RewardCardVO rewardCardVO : alerts) {
				this.setAlarm(rewardCardVO);
			}
			
			// Place timing alarms are rebuilt entirely by the DAO from the given context.
			shoppingListDAO.setupAlarmsForAllPlaceTimings(context);
			
			// Turn on for Location Proximity messaging
			if (!prefs.getBoolean("disableLocationProximity", false)) {
				// A missing disableLocationProximity preference counts as false, so the service
				// starts unless the user has turned it off.
				Intent i = new Intent(context, LocationProximityService.class); 
				context.startService(i);
			}
			
			// Schedule the daily onServer Messaging Notification
			Intent i = new Intent(context, DailyServerMessageReceiver.class);
			int requestID = 1; 
			// The fixed request code 1 with FLAG_UPDATE_CURRENT gives the same PendingIntent on
			// every boot, so the cancel below removes the earlier daily alarm instead of leaving a
			// second one running.
			PendingIntent alarmOperation = PendingIntent.getBroadcast(context, requestID, i, PendingIntent.FLAG_UPDATE_CURRENT); 
			// Only the hour is changed, plus the day when that hour has already passed. Minutes and seconds stay those of the current time, so on
			// a given boot the daily broadcast lands at a random hour in the 10 to 18 range.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, Utility.randomInRange(10, 18));
			// Example: booting at 15:40 with a random hour of 12 gives 12:40 today, which is
			// before now, so a day is added and the first firing is 12:40 tomorrow; a random hour
			// of 17 gives 17:40 today.
			if (calendar.before(Calendar.getInstance())) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
	        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 
	        am.cancel(alarmOperation);
	        // After the first trigger the alarm repeats every INTERVAL_DAY and wakes the device;
	        // each delivery reaches DailyServerMessageReceiver.
	        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmOperation);
	        
	        Intent intentSyncManager = new Intent(context, SyncManagerService.class);
			Bundle bundle = new Bundle();
			// The service reads the "action" extra to pick its task; here the request is only the
			// version check.
			bundle.putString("action", "checkIfVersionSupported");
			intentSyncManager.putExtras(bundle);
			context.startService(intentSyncManager);
		}
	}
	
	/**
	 * Handles two independent parts for one pantry item: an expiry alarm or auto-add when the
	 * expiry flag is "Y", and an early alert alarm when the alert flag is "Y". Both alarms target
	 * PantryEventReceiver with the item serialised in the extras and are told apart by
	 * notificationType and by request code.
	 */
	private void processPantryData(PantryVO pantryItem) {
		Logger.logInfo(TAG, "In processPantryData for  ***************** :" + pantryItem.getItemName());
		if (pantryItem.getExpirySet().equals("Y")) {
			int year = pantryItem.getExpiryYear();
			int month = pantryItem.getExpiryMonth();
			int day = pantryItem.getExpiryDay();
			int hour = pantryItem.getExpiryHour();
			int min = pantryItem.getExpiryMinute();

			Calendar nowCal = Calendar.getInstance();
			Calendar expiryCal = Calendar.getInstance();
			// Calendar.set takes a zero-based month, so the stored month must use Calendar's
			// convention (0 is January). Seconds are forced to 0, while milliseconds keep those of
			// the current time.
			expiryCal.set(year, month, day, hour, min, 0);
			Logger.logInfo(TAG, "expiry details : year :" + year + ", month :" + month +
					", day:" + day + ", hour:" + hour + ", minute:" + min);

			// A future expiry gets an alarm; an expiry at or before now gets no alarm and instead
			// goes through the auto-add check.
			if (expiryCal.after(nowCal)) {
				Logger.logInfo("BootTimeBroadcastReceiver",
						"Expiry is in the future, setting expiry alarm for :" + pantryItem.getItemName());

				Intent intent = new Intent(context, PantryEventReceiver.class);

				Bundle b = new Bundle();
				b.putSerializable("pantryVO", pantryItem);
				b.putString("notificationType", "expiry");
				b.putLong("itemId", pantryItem.getItemId());
				b.putLong("pantryId", pantryItem.getPantryId());
				b.putInt("position", 0);

				intent.putExtras(b);

				// Expiry request codes are the item id minus 100000 (item 42 gives -99958), while
				// the alert part below uses id plus 1000001, so an item's two alarms have separate
				// PendingIntents and each cancel clears only its own earlier registration.
				int requestID = (int)pantryItem.getItemId() - 100000;
				PendingIntent alarmOperation = PendingIntent.getBroadcast(context, requestID,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// Cancelling the matching PendingIntent first leaves only the new trigger time for
				// this request code.
				alarmManager.cancel(alarmOperation);
				alarmManager.set(AlarmManager.RTC_WAKEUP, expiryCal.getTimeInMillis(),
						alarmOperation);

			} else {
				Logger.logInfo("BootTimeBroadcastReceiver",
						"expiry is in the past, checking if autoadd is Y:" + pantryItem.getAutoAdd() +
						", expiryProcessed :" + pantryItem.getExpiryProcessed() + 
						", pantryItem :" + pantryItem.getItemName());
				// Only expired items marked auto-add that have not yet been processed are added to
				// the list.
				if (pantryItem.getAutoAdd().equals("Y") && 
						pantryItem.getExpiryProcessed().equals("N")) {
					Logger.logInfo("BootTimeBroadcastReceiver", "Item :" + pantryItem.getItemName() + 
							" expired in the past, adding qty :" + pantryItem.getAutoAddQty() + " to List");
					shoppingListDAO.checkAndAddToPantry(pantryItem);
					// Marking the item processed after adding it keeps a later boot from adding
					// the same expired item again.
					shoppingListDAO.setPantryExpiryProcessed(pantryItem.getItemId(), pantryItem.getPantryId());
				}
			}	

		}

		if (pantryItem.getAlertSet().equals("Y")) {
			int days = pantryItem.getAlertDays();
			int hours = pantryItem.getAlertHours();
			int minutes = pantryItem.getAlertMinutes();
			int year = pantryItem.getExpiryYear();
			int month = pantryItem.getExpiryMonth();
			int day = pantryItem.getExpiryDay();
			int hour = pantryItem.getExpiryHour();
			int min = pantryItem.getExpiryMinute();

			Calendar nowCal = Calendar.getInstance();
			Calendar expiryCal = Calendar.getInstance();
			expiryCal.set(year, month, day, hour, min, 0);
			// The alert time is expiry minus the alert days, hours and minutes, and Calendar.add
			// carries across field limits. Example: expiry 18:00 with 1 day, 2 hours and 30
			// minutes gives 15:30 on the previous day.
			expiryCal.add(Calendar.DAY_OF_MONTH, -1 * days);
			expiryCal.add(Calendar.HOUR_OF_DAY, -1 * hours);
			expiryCal.add(Calendar.MINUTE, -1 * minutes);


			// Alert times that have already passed are dropped; nothing fires late for them.
			if (expiryCal.after(nowCal)) {
				Logger.logInfo("BootTimeBroadcastReceiver", "Expiry is in the future.. setting alert for pantry item :" + 
						" **************************** :" + pantryItem.getItemName());

				Intent intent = new Intent(context, PantryEventReceiver.class);

				Bundle b = new Bundle();
				b.putSerializable("pantryVO", pantryItem);
				b.putLong("itemId", pantryItem.getItemId());
				b.putLong("pantryId",pantryItem.getPantryId());
				b.putInt("position", 0);
				b.putString("notificationType", "alert");

				intent.putExtras(b);

				int requestID = (int)pantryItem.getItemId() + 1000001;
				PendingIntent alarmOperation = PendingIntent.getBroadcast(context, requestID,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(alarmOperation);
				alarmManager.set(AlarmManager.RTC_WAKEUP, expiryCal.getTimeInMillis(),
						alarmOperation);

			}
		}
	}

	/**
	 * Builds reward card alert text into alertNotificationMessage instead of returning it. Each of
	 * days, hours and minutes becomes singular or plural text, or empty for zero, and a ", "
	 * separator is put in front only when an earlier part is non-empty. Example: 1 day, 0 hours
	 * and 5 minutes gives "1 day " + "" + ", 5 minutes ", so a coupon reads "Coupon <name> will be
	 * expiring in 1 day , 5 minutes ".
	 */
	private void processAlertData(RewardCardVO rewardCardVO) {

		int days = rewardCardVO.getAlertDays();
		int hours = rewardCardVO.getAlertHours();
		int minutes = rewardCardVO.getAlertMinutes();
		int year = rewardCardVO.getExpiryYear();
		int month = rewardCardVO.getExpiryMonth();
		int day = rewardCardVO.getExpiryDay();
		int hour = rewardCardVO.getExpiryHour();
		int min = rewardCardVO.getExpiryMinute();


		Calendar expiryCal = Calendar.getInstance();
		expiryCal.set(year, month, day, hour, min, 0);
		expiryCal.add(Calendar.DAY_OF_MONTH, -1 * days);
		expiryCal.add(Calendar.HOUR_OF_DAY, -1 * hours);
		expiryCal.add(Calendar.MINUTE, -1 * minutes);

		Date date = expiryCal.getTime();
		SimpleDateFormat df = new SimpleDateFormat("dd MMM, yyyy, h:mm aa", Locale.getDefault());

		int alertDays = rewardCardVO.getAlertDays();
		int alertHours = rewardCardVO.getAlertHours();
		int alertMinutes = rewardCardVO.getAlertMinutes();

		String dayString ;
		String hourString ;
		String minString = null;

		if(alertDays == 1){
			dayString = alertDays + " day ";
		} else if(alertDays > 1){
			dayString = alertDays + " days ";
		} else if(alertDays == 0){
			dayString = "";
		} else {
			dayString = "days";
		}
		if(alertHours == 1){
			if(dayString.equals("")){
				hourString = alertHours + " hour ";
			} else {
				hourString = ", " + alertHours + " hour ";
			}
		} else if(alertHours > 1){
			if(dayString.equals("")) {
				hourString = " " + alertHours + " hours ";
			} else {
				hourString = ", " + alertHours + " hours ";}
		} else if(alertHours == 0){
			hourString = "";
		} else {
			hourString = "hours";
		}
		if(alertMinutes == 1){
			if(dayString.equals("") && hourString.equals("")){
				minString = alertMinutes + " minute ";
			} else {
				minString = ", " + alertMinutes + " minute ";
			}
		} else if(alertMinutes > 1){
			if(dayString.equals("") && hourString.equals("")) {
				minString = " " + alertMinutes + " minutes ";
			} else {
				minString = ", " + alertMinutes + " minutes ";}
		} else if(alertMinutes == 0){
			minString = "";
		}


		String itemType;
		// Any card type other than "coupon" is labelled as a gift card.
		if(rewardCardVO.getCardType().equals("coupon")){
			itemType = "Coupon ";
		} else {
			itemType = "Gift Card ";
		}

		// All three offsets at zero means the alert is set for the expiry moment itself, so the
		// message says the card has expired.
		if(alertHours == 0 && alertDays == 0 && alertMinutes == 0) {
			alertNotificationMessage = itemType + rewardCardVO.getName() + " has expired.";
		} else {
			String timeBeforeExpiry = "(" + dayString + hourString + minString + "before due)";

			alertNotificationMessage = itemType + rewardCardVO.getName() + 
					" will be expiring in " + dayString + hourString + minString;
		}
	}

	/**
	 * Reward cards contribute only an expiry date here; the time is fixed at 7:30, so the alert
	 * fires at 7:30 on the expiry day minus the offset. Example: 2 days, 0 hours and 0 minutes
	 * before an expiry on the 20th gives 7:30 on the 18th. The extras carry the raw fields so
	 * RewardsEventReceiver can build its message from the intent alone.
	 */
	private void setAlarm(RewardCardVO rewardCardVO) {

		if (rewardCardVO.getAlertSet().equals("Y")) {
			int days = rewardCardVO.getAlertDays();
			int hours = rewardCardVO.getAlertHours();
			int minutes = rewardCardVO.getAlertMinutes();
			int year = rewardCardVO.getExpiryYear();
			int month = rewardCardVO.getExpiryMonth();
			int day = rewardCardVO.getExpiryDay();

			int hour = 7;
			int min = 30;

			Calendar expiryCal = Calendar.getInstance();
			expiryCal.set(year, month, day, hour, min, 0);
			expiryCal.add(Calendar.DAY_OF_MONTH, -1 * days);
			expiryCal.add(Calendar.HOUR_OF_DAY, -1 * hours);
			expiryCal.add(Calendar.MINUTE, -1 * minutes);


			Calendar nowCal = Calendar.getInstance();

			// A positive compareTo means the alert time is still in the future; past alerts are
			// not scheduled.
			if (((expiryCal.compareTo(nowCal) > 0))) {
				Intent intent = new Intent(context, RewardsEventReceiver.class);

				Bundle b = new Bundle();
				b.putLong("rewardId", rewardCardVO.getId());
				b.putInt("expiryMonth", month);
				b.putInt("expiryDay", day);
				b.putInt("expiryHour", hour);
				b.putInt("expiryMinute", min);
				b.putInt("alertDays", days);
				b.putInt("alertHours", hours);
				b.putInt("alertMinutes", minutes);
				b.putLong("itemId", rewardCardVO.getId());
				b.putString("itemName", rewardCardVO.getName());
				b.putString("cardType", rewardCardVO.getCardType());
				b.putString("notificationType", "alert");

				intent.putExtras(b);

				// Reward request codes are the card id plus 1000001, the same offset used for
				// pantry alerts.
				int requestID = (int)rewardCardVO.getId() + 1000001; 
				PendingIntent alarmOperation = PendingIntent.getBroadcast(context, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(alarmOperation);
				alarmManager.set(AlarmManager.RTC_WAKEUP, expiryCal.getTimeInMillis(), alarmOperation);
			}
		}
	}

	/**
	 * Builds a notification through the legacy field API and setLatestEventInfo. The icon resource
	 * depends on the SDK level, vibration and sound follow preferences that default to on, lights
	 * are always on with a 1.5 s red blink, and tapping it starts an activity for the action
	 * "com.ixnonix.ALERT_ACTION". The title is prefixed with "Expiry Alert : ".
	 */
	private Notification createNotification(long id, String title, String message ) {
		Notification mNotification = new Notification();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mNotification.icon = 2130838521;
		} else {
			mNotification.icon = 2130838302;
		}

		mNotification.when = System.currentTimeMillis();
		// Hide the notification after its selected
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// Missing preference keys default to true, so vibration and sound are on unless turned
		// off.
		boolean vibrate = prefs.getBoolean("vibrateOnAlert", true);
		boolean sound = prefs.getBoolean("soundOnAlert", true);

		if (vibrate) {
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		if (sound) {
			mNotification.defaults |= Notification.DEFAULT_SOUND;
		}

		mNotification.defaults |= Notification.DEFAULT_LIGHTS;

		mNotification.ledARGB = 0xffff0000;
		mNotification.ledOnMS = 1500; // Set led blink
		mNotification.ledOffMS = 1500;
		Context context = this.context;

		CharSequence contentText = message ;

		context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent("com.ixnonix.ALERT_ACTION");
		// The id plus 1000001 gives each alert its own activity PendingIntent.
		int requestID = (int)id + 1000001; 
		PendingIntent launchIntent = PendingIntent.getActivity(context, requestID, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

		mNotification.setLatestEventInfo(context, "Expiry Alert : " +
				title, contentText,launchIntent);

		return mNotification;
	}
	
	/**
	 * Builds a notification with Notification.Builder. Tapping the body opens MainActivity with
	 * CLEAR_TOP, and the "OPEN STORAGE" action opens PantryViewPagerActivity at the given position
	 * through a one-shot PendingIntent. Both PendingIntents use request code 0, so they are not
	 * specific to a pantry item.
	 */
	private Notification createHoneyCombNotification(long id, String title, String message, int position) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, 0); // non pantry item specific
		
		Intent actionIntent = new Intent(context, PantryViewPagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		actionIntent.putExtras(bundle);
		actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent updateIntent  = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_ONE_SHOT);
  		
		
		android.app.Notification.Builder builder = new android.app.Notification.Builder(context)
	     .setSmallIcon(2130838301)
	     .setContentIntent(launchIntent)
	     .addAction(2130838619, "OPEN STORAGE", updateIntent);
	
		 
	     builder.setContentText(message);
		 builder.setContentTitle(title);
		 builder.setTicker(title);
		 // Fields written after build() override the builder's values on the returned object;
		 // vibration and sound follow the same preferences as the legacy builder, but the LED
		 // blinks green.
		 Notification mNotification = builder.build();
		
		 mNotification.icon = 2130838301; 
		 mNotification.when = System.currentTimeMillis();
		 // Hide the notification after its selected
		 mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		 mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		 
		 boolean vibrate = prefs.getBoolean("vibrateOnAlert", true);
	     boolean sound = prefs.getBoolean("soundOnAlert", true);
		 
		 if (vibrate) {
			 mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		 }
		 
		 if (sound) {
			 mNotification.defaults |= Notification.DEFAULT_SOUND;
		 }
		
		 mNotification.defaults |= Notification.DEFAULT_LIGHTS;
		 
		 mNotification.ledARGB = 0xff00ff00; // green
		 mNotification.ledOnMS = 1500; // Set led blink
		 mNotification.ledOffMS = 1500;
		 
		 return mNotification;
	}
	
}
