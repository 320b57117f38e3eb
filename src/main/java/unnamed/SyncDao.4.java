package unnamed;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Bundle;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.ixnonix.PantryEventReceiver;
import com.ixnonix.RewardsEventReceiver;
import com.ixnonix.model.SyncTransferObject.PantryItem;
import com.ixnonix.model.SyncTransferObject.RewardCard;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Sync helpers that set and clear pantry and reward alarms, clear proximity alerts, and move
 * photos between the device and the user's S3 bucket.
 */
public final class SyncDao {

	private String logTag = "SyncDAO";

	public SQLiteDatabase database = null;

	private AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(
			"YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY"));

	/**
	 * Removal matches the PendingIntent by action, request code 0 and the application context. The
	 * action string must equal the one used when the proximity alert was added.
	 */
	private static void cancelProximityAlert(Context context, long itemId) {

		Logger.logInfo("SyncDAO:mergeSyncData",
				"*************************** 18.5"
						+ " disabling prox alert *****************************");

		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		Intent intent = new Intent(
				"com.ixnonix.ProximityAlert" + itemId);

		PendingIntent proximityIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, intent, 0);
		locationManager.removeProximityAlert(proximityIntent);
	}

	/**
	 * This returns true only if putObject completed. Any exception is logged, reported twice, and
	 * gives false.
	 */
	private boolean uploadPhotoToS3(String photoLocation, String name) {

		try {

			// A new client is built on every call because the finally block shuts it down, which
			// leaves the old one unusable.
			s3Client = new AmazonS3Client(new BasicAWSCredentials(
					"YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY"));

			Logger.logInfo(
					logTag,
					"Uploading photo to Amazon S3" + " :" + ", photoLocation :"
							+ photoLocation + ", name :" + name);

			// The object key is the given name inside the user's bucket. The photoLocation file
			// must exist locally.
			PutObjectRequest por = new PutObjectRequest(
					App.getUserBucketName(), name, new File(
							photoLocation));

			s3Client.putObject(por);

			return true;

		} catch (Exception e) {

			Logger.logInfo(logTag,
					"Exception caught trying to upload photo to Amazon S3"
							+ e);
			ErrorReporter.reportError("SyncException", e.toString(),
					"SyncDAO:uploadPhotoToAmazonS3");

			Map<String, String> additionalData = new HashMap<String, String>();
			additionalData.put("exception", e.toString());

			ErrorReporter.reportError("SyncDAO:Exception uploadPhotoToAmazonS3",
					additionalData);

			return false;

		} finally {
			if (s3Client != null) {
				s3Client.shutdown();
			}
		}

	}

	/**
	 * This returns true only when saveWebImageToSdCard yields 1. Any other result, or an
	 * exception, gives false. Exceptions are only logged, not reported.
	 */
	private boolean downloadPhoto(Context context, String photoLocation,
			String fileName, boolean isHighResPhoto) {

		Logger.logInfo(logTag,
				" downloading photo from amazon : photoLocation URL is  ***************************** "
						+ photoLocation);

		Logger.logInfo(logTag, " save as fileName is  ***************************** "
				+ fileName);

		try {

			int photoResult = Utility.saveWebImageToSdCard(context,
					photoLocation, fileName, isHighResPhoto);

			if (photoResult == 1)
				return true;

		} catch (Exception e) {

			Logger.logInfo(
					logTag,
					" Exception caught trying to download photo from Amazon  ***************************** "
							+ e);
		}

		return false;
	}

	/**
	 * getAlertSet() must be non-null. Any value other than "Y" schedules nothing.
	 */
	private void scheduleRewardAlert(Context context, RewardCard rewardCard) {

		// if alert not set - do nothing
		if (!rewardCard.getAlertSet().equals("Y")) {

			return;
		}

		int alertDays = rewardCard.getAlertDays();
		int alertHours = rewardCard.getAlertHours();
		int alertMinutes = rewardCard.getAlertMinutes();

		int expiryYear = rewardCard.getExpiryYear();
		int expiryMonth = rewardCard.getExpiryMonth();
		int expiryDay = rewardCard.getExpiryDay();

		Calendar expiry = Calendar.getInstance();
		// Calendar months are zero-based, so expiryMonth is taken as 0 for January. The trigger
		// time is fixed at 07:30 on the expiry day, not the card's stored hour and minute. 07 is
		// an octal literal equal to 7.
		expiry.set(expiryYear, expiryMonth, expiryDay, 07, 30, 0);
		// Each add normalises the fields, so crossing midnight rolls the date back. For example,
		// 07:30 with alertDays 2, alertHours 8 and alertMinutes 45 fires at 22:45, three calendar
		// days before expiry.
		expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
		expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
		expiry.add(Calendar.MINUTE, -alertMinutes);

		Calendar today = Calendar.getInstance();

		// A trigger time that is now or already past is never scheduled, because AlarmManager
		// would fire it at once.
		if (expiry.compareTo(today) <= 0) {
			return;
		}

		Logger.logInfo(logTag, "setting alert ****************************");

		Intent rewardEventIntent = new Intent(context,
				RewardsEventReceiver.class);
		Bundle rewardEventData = new Bundle();

		rewardEventData.putLong("rewardId", rewardCard.getId());
		rewardEventData.putInt("expiryMonth", expiryMonth);
		rewardEventData.putInt("expiryDay", expiryDay);
		rewardEventData.putInt("expiryHour", 07);
		rewardEventData.putInt("expiryMinute", 30);
		rewardEventData.putInt("alertDays", alertDays);
		rewardEventData.putInt("alertHours", alertHours);
		rewardEventData.putInt("alertMinutes", alertMinutes);
		rewardEventData.putLong("itemId", rewardCard.getId());
		rewardEventData.putString("itemName", rewardCard.getName());
		rewardEventData.putString("cardType", rewardCard.getCardType());
		rewardEventData.putString("notificationType", "alert");

		rewardEventIntent.putExtras(rewardEventData);

		// The request code plus the receiver class identify this alarm. Extras do not take part in
		// PendingIntent matching, so cancelRewardAlert can rebuild the same code to remove it. For
		// example, card id 42 gives code 1000043.
		PendingIntent pendingRewardEventIntent = PendingIntent.getBroadcast(
				context, 1000001 + (int) rewardCard.getId(), rewardEventIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager rewardEventAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// The cancel runs before the set so the new time replaces any alarm registered under this
		// request code. FLAG_UPDATE_CURRENT also refreshes the extras.
		rewardEventAlarmManager.cancel(pendingRewardEventIntent);

		rewardEventAlarmManager.set(AlarmManager.RTC_WAKEUP,
				expiry.getTimeInMillis(), pendingRewardEventIntent);

	}

	/**
	 * This runs only when getAlertSet() is "N". It rebuilds the alarm's PendingIntent to cancel
	 * it. A trigger time already in the past is left alone.
	 */
	private void cancelRewardAlert(Context context, RewardCard rewardCard) {

		// only cancel when the alert has been turned off
		if (!rewardCard.getAlertSet().equals("N")) {

			return;
		}

		int alertDays = rewardCard.getAlertDays();
		int alertHours = rewardCard.getAlertHours();
		int alertMinutes = rewardCard.getAlertMinutes();

		int expiryYear = rewardCard.getExpiryYear();
		int expiryMonth = rewardCard.getExpiryMonth();
		int expiryDay = rewardCard.getExpiryDay();
		int expiryHour = rewardCard.getExpiryHour();
		int expiryMinute = rewardCard.getExpiryMinute();

		Calendar expiry = Calendar.getInstance();
		// Unlike scheduleRewardAlert, this uses the card's stored expiry hour and minute. That
		// only changes the early-return check, not which alarm is matched.
		expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
				expiryMinute, 0);
		expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
		expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
		expiry.add(Calendar.MINUTE, -alertMinutes);

		Calendar today = Calendar.getInstance();

		if (expiry.compareTo(today) <= 0) {
			return;
		}

		Logger.logInfo(logTag, "setting alert ****************************");

		Intent rewardEventIntent = new Intent(context,
				RewardsEventReceiver.class);
		Bundle rewardEventData = new Bundle();

		rewardEventData.putLong("rewardId", rewardCard.getId());
		rewardEventData.putInt("expiryMonth", expiryMonth);
		rewardEventData.putInt("expiryDay", expiryDay);
		rewardEventData.putInt("expiryHour", expiryHour);
		rewardEventData.putInt("expiryMinute", expiryMinute);
		rewardEventData.putInt("alertDays", alertDays);
		rewardEventData.putInt("alertHours", alertHours);
		rewardEventData.putInt("alertMinutes", alertMinutes);
		rewardEventData.putLong("itemId", rewardCard.getId());
		rewardEventData.putString("itemName", rewardCard.getName());
		rewardEventData.putString("cardType", rewardCard.getCardType());
		rewardEventData.putString("notificationType", "alert");

		rewardEventIntent.putExtras(rewardEventData);

		PendingIntent pendingRewardEventIntent = PendingIntent.getBroadcast(
				context, 1000001 + (int) rewardCard.getId(), rewardEventIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager rewardEventAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Cancel removes every alarm whose PendingIntent matches this receiver and request code.
		rewardEventAlarmManager.cancel(pendingRewardEventIntent);

	}

	/**
	 * This sets up to two alarms per item: one at the exact expiry time when getExpirySet() is
	 * "Y", and one offset earlier when getAlertSet() is "Y". Both getters must be non-null.
	 */
	private void schedulePantryItemAlarms(Context context, PantryItem pantryItem, String pantryItemName, String pantryLocationNameForAlert,  int pantryPosition) {

		// expiry

		if (pantryItem.getExpirySet().equals("Y")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);

			Logger.logInfo(
					logTag,
					"setting pantry item expiry alarm , pantry position is ****************************"
							+ pantryPosition);

			Calendar today = Calendar.getInstance();

			// The expiry alarm has no alert offset and is set only while the expiry time is still
			// in the future.
			if (expiry.compareTo(today) > 0) {

				Logger.logInfo(
						logTag,
						"setting pantry item expiry alarm , pantryLocation is ****************************"
								+ pantryLocationNameForAlert);

				Intent expiryEventIntent = new Intent(context,
						PantryEventReceiver.class);

				Bundle expiryEventData = new Bundle();

				expiryEventData.putInt("expiryMonth", expiryMonth);
				expiryEventData.putInt("expiryDay", expiryDay);
				expiryEventData.putInt("expiryHour", expiryHour);
				expiryEventData.putInt("expiryMinute", expiryMinute);
				expiryEventData.putInt("alertDays", alertDays);
				expiryEventData.putInt("alertHours", alertHours);
				expiryEventData.putInt("alertMinutes", alertMinutes);
				expiryEventData.putLong("itemId", pantryItem.getItemId());
				expiryEventData.putString("itemName", pantryItemName);
				expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
				expiryEventData.putFloat("autoAddQty",
						pantryItem.getAutoAddQty());
				expiryEventData.putString("notificationType", "expiry");

				expiryEventData.putString("pantryLocationName",
						pantryLocationNameForAlert);

				expiryEventData.putInt("position", pantryPosition);

				expiryEventIntent.putExtras(expiryEventData);

				// Expiry alarms use itemId - 100000 as the request code, while alert alarms use
				// 1000001 + itemId. Item 5 therefore gets codes -99995 and 1000006, so both alarms
				// can coexist. The int cast keeps only the low 32 bits of the id.
				PendingIntent pendingExpiryEventIntent = PendingIntent
						.getBroadcast(context, (int) pantryItem.getItemId()
								- 100000, expiryEventIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager expiryEventAlarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				expiryEventAlarmManager.cancel(pendingExpiryEventIntent);

				expiryEventAlarmManager.set(AlarmManager.RTC_WAKEUP,
						expiry.getTimeInMillis(), pendingExpiryEventIntent);
			}

		}

		// alert

		if (pantryItem.getAlertSet().equals("Y")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);
			expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
			expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
			expiry.add(Calendar.MINUTE, -alertMinutes);

			Calendar today = Calendar.getInstance();

			// This return leaves the method. It is safe only because the alert block comes last.
			if (expiry.compareTo(today) <= 0) {
				return;
			}

			Logger.logInfo(logTag,
					"setting alert ****************************");

			Intent expiryEventIntent = new Intent(context,
					PantryEventReceiver.class);

			Bundle expiryEventData = new Bundle();

			expiryEventData.putInt("expiryMonth", expiryMonth);
			expiryEventData.putInt("expiryDay", expiryDay);
			expiryEventData.putInt("expiryHour", expiryHour);
			expiryEventData.putInt("expiryMinute", expiryMinute);
			expiryEventData.putInt("alertDays", alertDays);
			expiryEventData.putInt("alertHours", alertHours);
			expiryEventData.putInt("alertMinutes", alertMinutes);
			expiryEventData.putLong("itemId", pantryItem.getItemId());
			expiryEventData.putString("itemName", pantryItemName);
			expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
			expiryEventData.putFloat("autoAddQty",
					pantryItem.getAutoAddQty());

			expiryEventData.putString("pantryLocationName",
					pantryLocationNameForAlert);

			expiryEventData.putString("notificationType", "alert");

			expiryEventData.putInt("position", pantryPosition);

			expiryEventIntent.putExtras(expiryEventData);

			PendingIntent pendingExpiryEventIntent = PendingIntent
					.getBroadcast(context, 1000001 + (int) pantryItem.getItemId(), expiryEventIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager expiryEventAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			expiryEventAlarmManager.cancel(pendingExpiryEventIntent);

			expiryEventAlarmManager.set(AlarmManager.RTC_WAKEUP,
					expiry.getTimeInMillis(), pendingExpiryEventIntent);

		}

	}

	/**
	 * This clears each alarm whose flag is "N", using the same time checks as scheduling. A past
	 * trigger time means nothing is cancelled.
	 */
	private void cancelPantryItemAlarms(Context context, PantryItem pantryItem) {

		// expiry

		if (pantryItem.getExpirySet().equals("N")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);

			Calendar today = Calendar.getInstance();

			if (expiry.compareTo(today) > 0) {

				Logger.logInfo(logTag,
						"setting expiry alarm ****************************");

				Intent expiryEventIntent = new Intent(context,
						PantryEventReceiver.class);

				Bundle expiryEventData = new Bundle();

				expiryEventData.putInt("expiryMonth", expiryMonth);
				expiryEventData.putInt("expiryDay", expiryDay);
				expiryEventData.putInt("expiryHour", expiryHour);
				expiryEventData.putInt("expiryMinute", expiryMinute);
				expiryEventData.putInt("alertDays", alertDays);
				expiryEventData.putInt("alertHours", alertHours);
				expiryEventData.putInt("alertMinutes", alertMinutes);
				expiryEventData.putLong("itemId", pantryItem.getItemId());
				expiryEventData.putString("itemName", "Item");
				expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
				expiryEventData.putFloat("autoAddQty",
						pantryItem.getAutoAddQty());
				expiryEventData.putString("notificationType", "expiry");

				expiryEventData.putInt("position", 1);

				expiryEventIntent.putExtras(expiryEventData);

				// This must produce the same request code and receiver as the expiry alarm in
				// schedulePantryItemAlarms. Only the extras differ, and they play no part in
				// matching.
				PendingIntent pendingExpiryEventIntent = PendingIntent
						.getBroadcast(context, (int) pantryItem.getItemId()
								- 100000, expiryEventIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager expiryEventAlarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				expiryEventAlarmManager.cancel(pendingExpiryEventIntent);
			}

		}

		// alert

		if (pantryItem.getAlertSet().equals("N")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);
			expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
			expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
			expiry.add(Calendar.MINUTE, -alertMinutes);

			Calendar today = Calendar.getInstance();

			if (expiry.compareTo(today) <= 0) {
				return;
			}

			Logger.logInfo(logTag,
					"setting alert ****************************");

			Intent expiryEventIntent = new Intent(context,
					PantryEventReceiver.class);

			Bundle expiryEventData = new Bundle();

			expiryEventData.putInt("expiryMonth", expiryMonth);
			expiryEventData.putInt("expiryDay", expiryDay);
			expiryEventData.putInt("expiryHour", expiryHour);
			expiryEventData.putInt("expiryMinute", expiryMinute);
			expiryEventData.putInt("alertDays", alertDays);
			expiryEventData.putInt("alertHours", alertHours);
			expiryEventData.putInt("alertMinutes", alertMinutes);
			expiryEventData.putLong("itemId", pantryItem.getItemId());
			expiryEventData.putString("itemName", "Item");
			expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
			expiryEventData.putFloat("autoAddQty",
					pantryItem.getAutoAddQty());
			expiryEventData.putString("notificationType", "alert");

			expiryEventIntent.putExtras(expiryEventData);

			// This matches the alert alarm set in schedulePantryItemAlarms by receiver and request
			// code.
			PendingIntent pendingExpiryEventIntent = PendingIntent
					.getBroadcast(context, 1000001 + (int) pantryItem.getItemId(), expiryEventIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager expiryEventAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			expiryEventAlarmManager.cancel(pendingExpiryEventIntent);

		}

	}

}
