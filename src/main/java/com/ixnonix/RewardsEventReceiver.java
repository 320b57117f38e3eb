/*
 * Handles an expiry alert broadcast for a gift card or coupon: it rebuilds a RewardCardVO from the
 * intent extras, has processAlertData build a title and message, shows the message as a toast,
 * and, unless disableExpiryNotificationAlerts is set, posts a notification keyed by the card id.
 * On Jelly Bean and later the builder path is used, adding an action that opens MainActivity at
 * position 1; older releases fill the legacy Notification fields. Both paths read the vibrate and
 * sound preferences, which default to on, and set a flashing LED. processAlertData must run before
 * the toast, because it sets alertNotificationMessage, which the toast reads.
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
import android.widget.Toast;

import com.ixnonix.model.RewardCardVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

public class RewardsEventReceiver extends BroadcastReceiver {

	private static final int NOTIFICATION_ID = 2000;
	
	Context context;
	ShoppingListDao shoppingListDAO = null;
	/**
	 * Written by processAlertData and read by onReceive for the toast text.
	 */
	String alertNotificationMessage = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
							
			this.context = context;
			
			DatabaseManager.initialize(context);
			shoppingListDAO = DatabaseManager.getCategoryDao(context);
			
			Bundle extras = intent.getExtras();
	        
	        // Absent int or long extras read as 0 and absent strings as null; a missing extras
	        // bundle throws, which the outer catch absorbs.
	        long rewardId = extras.getLong("rewardId");
	        int expiryYear = extras.getInt("expiryYear");
			int expiryMonth = extras.getInt("expiryMonth");
			int expiryDay = extras.getInt("expiryDay");
			int expiryHour = extras.getInt("expiryHour");
			int expiryMinute = extras.getInt("expiryMinute");
			int alertDays = extras.getInt("alertDays");
			int alertHours = extras.getInt("alertHours");
			int alertMinutes = extras.getInt("alertMinutes");
			long itemId = extras.getLong("itemId");
			String itemName = extras.getString("itemName");
			String cardType = extras.getString("cardType");
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
	        RewardCardVO rewardCardVO = new RewardCardVO();
	        rewardCardVO.setId(rewardId);
	        rewardCardVO.setName(itemName);
	        rewardCardVO.setExpiryMonth(expiryMonth);
	        rewardCardVO.setExpiryYear(expiryYear);
	        rewardCardVO.setExpiryDay(expiryDay);
	        rewardCardVO.setExpiryHour(expiryHour);
	        rewardCardVO.setExpiryMinute(expiryMinute);
	        rewardCardVO.setAlertDays(alertDays);
	        rewardCardVO.setAlertHours(alertHours);
	        rewardCardVO.setAlertMinutes(alertMinutes);
	        rewardCardVO.setCardType(cardType);
	        
	        Map<String,String> processAlertMap = processAlertData(rewardCardVO);
			String body = processAlertMap.get("body");
			String title = processAlertMap.get("title");
			
			// The toast is shown even when notification alerts are disabled.
			Toast.makeText(context, this.alertNotificationMessage, Toast.LENGTH_SHORT).show();
			
			boolean disableExpiryNotificationAlerts = prefs.getBoolean("disableExpiryNotificationAlerts", false);
			if(!disableExpiryNotificationAlerts) {
				
					Notification notification = null;
					
					// Jelly Bean and later use the builder-based notification; earlier releases
					// use the legacy constructor path.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				        	notification = createHoneyCombNotification(rewardCardVO.getId(), title, body, cardType);
				        } else {
				        	notification = createNotification(rewardCardVO.getId(), title, body, cardType);
				        }
					
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// one notification per card
					notificationManager.notify((int)rewardCardVO.getId(), notification);
			} 
			
		} catch (Exception e) {
			// Any failure is printed and dropped, so no toast or notification appears for that
			// broadcast.
			e.printStackTrace();
			
		}
	
	}
	
	/**
	 * Builds "title" and "body" from the alert offsets. Example: 2 days, 1 hour, 0 minutes gives
	 * "Expires in 2 days , 1 hr ". 0 days, 3 hours, 5 minutes gives "Expires in  3 hrs , 5 mins ".
	 * All three at zero gives "Expired".
	 */
	private Map<String,String> processAlertData(RewardCardVO rewardCardVO) {
		    Map<String,String> returnMap = new HashMap<String, String>();
			
			String title = "";
			
			String itemName = rewardCardVO.getName();
			
			int alertDays = rewardCardVO.getAlertDays();
			int alertHours = rewardCardVO.getAlertHours();
			int alertMinutes = rewardCardVO.getAlertMinutes();
			
	        int year = rewardCardVO.getExpiryYear();
            int month = rewardCardVO.getExpiryMonth();

            int day = rewardCardVO.getExpiryDay();
            int hour = rewardCardVO.getExpiryHour();
            int minute = rewardCardVO.getExpiryMinute();
            
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day, 23, 59, 59);
            
            cal.add(Calendar.DATE, -alertDays);
            cal.add(Calendar.HOUR_OF_DAY, -alertHours);
            cal.add(Calendar.MINUTE, -alertMinutes);
            
            cal.getTime();
            new SimpleDateFormat("dd MMM, yyyy, h:mm aa", Locale.getDefault());
            
		    int intAlertDays = rewardCardVO.getAlertDays();
		    int intAlertHours = rewardCardVO.getAlertHours();
		    int alertMins = rewardCardVO.getAlertMinutes();
		    
		    String dayString = null;
		    String hourString = null;
		    String minString = null;
		    
		    // A count of exactly one uses the singular word, a larger count the plural, and zero
		    // an empty string, so zero parts drop out of the message.
		    if(intAlertDays == 1) {
		    	dayString = Integer.toString(intAlertDays) + " day ";
		    } else if(intAlertDays > 1){
		    	dayString = Integer.toString(intAlertDays) + " days ";
		    } else if(intAlertDays == 0){
		    	dayString = "";
		    } else {
		    	dayString = "days";
		    }
		    
		    // The ", " separator is used only when an earlier day part is present, so a message
		    // with no days starts directly with the hours.
		    if(intAlertHours == 1) {
		    	if(dayString.equals("")) {
		    		hourString = Integer.toString(intAlertHours) + " hr ";
		    	} else {
			    	hourString = ", " + intAlertHours + " hr ";
		    	}
		    } else if(intAlertHours > 1){
		    	if(dayString.equals("")) {
		    		hourString = " " + intAlertHours + " hrs ";
		    	} else {
		    		hourString = ", " + intAlertHours + " hrs ";
		    	}
		    } else if(intAlertHours == 0){
		    	hourString = "";
		    } else {
		    	hourString = "hours";
		    }
		    
		    // Minutes get the separator when either the day or the hour part is non-empty.
		    if(alertMins == 1) {
		    	if(dayString.equals("") && hourString.equals("")) {
		    		minString = Integer.toString(alertMins) + " min ";
		    	} else {
			    	minString =  ", " + alertMins + " min ";
		    	}
		    } else if(alertMins > 1){
		    	if(dayString.equals("") && hourString.equals("")) {
		    		minString = " " + alertMins + " mins ";
		    	} else {
			    	minString =   ", " + alertMins + " mins ";
		    	}
		    } else if(alertMins == 0){
		    	minString = "";
		    }
		    
		    String typeString = "Gift Card";
		    
		    // Only the exact value "coupon" switches the label; anything else stays "Gift Card",
		    // and a null card type throws here, caught by onReceive.
		    if(rewardCardVO.getCardType().equals("coupon")) {
		    	typeString = "Coupon";
		    }
		    
		    // All offsets at zero means the alert fires at expiry itself, so the expired wording
		    // is used instead of a countdown.
		    if(intAlertHours == 0 && intAlertDays == 0 && alertMins == 0) {
			    title = typeString + " Expired";
			    alertNotificationMessage = itemName + " " + typeString  + " Expired.";
		    } else {
			    title = typeString + " Expiry Alert";
			    alertNotificationMessage = itemName + " " + typeString  + " Expires in " + dayString + hourString + minString;
		    }
		    
		    returnMap.put("body", alertNotificationMessage);
		    returnMap.put("title", title);
			
			
			return returnMap;
	}
		
    /**
     * Legacy path: picks the icon by SDK level, auto-cancels on tap, applies the sound and
     * vibration preferences and a red LED, and attaches a pending intent for the
     * com.ixnonix.ALERT_ACTION action.
     */
    private Notification createNotification(long id, String title,
            String body, String cardType) {
            Notification notification = new Notification();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    notification.icon = 2130838521;
                    } else {
                    notification.icon = 2130838302;
                }
                notification.when = java.lang.System.currentTimeMillis();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                
                boolean vibrateOnAlert = prefs.getBoolean("vibrateOnAlert", true);
            	boolean soundOnAlert= prefs.getBoolean("soundOnAlert", true);
            	
            	if(vibrateOnAlert) {
            		notification.defaults |= Notification.DEFAULT_VIBRATE;
            	}
            	
            	if(soundOnAlert) {
            		notification.defaults |= Notification.DEFAULT_SOUND;
            	}
                
            	
            	// DEFAULT_LIGHTS is cleared so the custom LED colour and the 1500 ms on and 1500
            	// ms off timings take effect instead of the system defaults.
            	notification.defaults &= ~Notification.DEFAULT_LIGHTS;
            	notification.ledARGB =  Color.RED;
            	notification.ledOnMS = 1500;
            	notification.ledOffMS = 1500;
            	
            	String ns = Context.NOTIFICATION_SERVICE;
            	// Example: card id 7 gives request code 1000008; FLAG_CANCEL_CURRENT then replaces
            	// any earlier pending intent with that same code.
            	int notificationRequestId = (int) id + 1000001; // request code of the pending intent
            	
            	NotificationManager notif = (NotificationManager)context.getSystemService(ns);
            	Intent intent = new Intent("com.ixnonix.ALERT_ACTION");
            	PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationRequestId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(context, title, body, pendingIntent);
                
                return notification;
    }
	
    /**
     * Builder path: tapping the notification opens MainActivity with CLEAR_TOP, and the added
     * action opens it with a "position" extra of 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification createHoneyCombNotification(long id, String title, String body, String cardType) {
    	
        Intent openMainActivityIntent = new Intent(context, MainActivity.class);
        openMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openMainActivityIntent, 0);

        
		Intent openCardsIntent = new Intent(context, MainActivity.class);
		Bundle openCardsBundle = new Bundle();
		openCardsBundle.putInt("position", 1);
		openCardsIntent.putExtras(openCardsBundle);
		openCardsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK is added because the activity is started from a receiver context rather than an
		// activity.
		openCardsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_ONE_SHOT lets this pending intent be sent only once.
		PendingIntent openCardsPendingIntent = PendingIntent.getActivity(context, 0,
				openCardsIntent, PendingIntent.FLAG_ONE_SHOT );
        
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(2130838301)
                .setContentIntent(contentIntent)
                .addAction(2130838619, "OPEN CARDS VIEW", openCardsPendingIntent);
                
        
        
        builder.setContentText(body);
        builder.setContentTitle(title);
        
        // The fields are set after build(), so they override whatever the builder wrote to icon,
        // when, flags and defaults.
        Notification answer = builder.build();
        answer.icon = 2130838301;
        answer.when = java.lang.System.currentTimeMillis();
        answer.flags |= Notification.FLAG_AUTO_CANCEL;
        answer.flags |= Notification.FLAG_SHOW_LIGHTS;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        boolean vibrateOnAlert = prefs.getBoolean("vibrateOnAlert", true);
    	boolean soundOnAlert= prefs.getBoolean("soundOnAlert", true);
    	
    	if(vibrateOnAlert) {
    		answer.defaults |= Notification.DEFAULT_VIBRATE;
    	}
    	
    	if(soundOnAlert) {
    		answer.defaults |= Notification.DEFAULT_SOUND;
    	}
        
    	
    	answer.defaults &= ~Notification.DEFAULT_LIGHTS;
    	// An opaque green LED, unlike the red one on the legacy path.
    	answer.ledARGB = 0xFF00ff00;
    	answer.ledOnMS = 1500;
    	answer.ledOffMS = 1500;
    	
        
        return answer;
        
    }
	
}
