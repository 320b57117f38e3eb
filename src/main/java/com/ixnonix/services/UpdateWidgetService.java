/*
 * Refreshes every home-screen widget of GKAppWidgetProvider each time the service is started.
 * onStartCommand reads the stored current list id and asks the DAO for that list. When the
 * "toggleButtonPressed" extra is "up" or "down", it asks for the adjacent list instead, and saves
 * the returned list id as the new current one. It then builds three click targets: open the list,
 * open it to add an item, and open the main screen. It applies these, together with the list's
 * name and progress, to each widget, and then stops itself.
 */
package com.ixnonix.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.ixnonix.GKAppWidgetProvider;
import com.ixnonix.MainActivity;
import com.ixnonix.R;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.WidgetListVO;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.Utility;

public class UpdateWidgetService extends Service {
	private final static String LOG = "UpdateWidgetService";
	SharedPreferences.Editor editor;
	SharedPreferences prefs;

	/**
	 * This field is replaced on each start and holds the list data that all widgets show.
	 */
	WidgetListVO widgetListVO = null;

	public UpdateWidgetService() {
		super();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(LOG, "onStartCommand");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	  	editor = prefs.edit();
	  	// The id is -1 when no list has been stored yet, and the DAO receives it as is.
	  	long currentListId = prefs.getLong("currentListId", -1);
	  	ShoppingListDao shoppingListDAO = DatabaseManager.getCategoryDao(this);
		String toggleButtonPressed = null;
    	Bundle bundle = intent.getExtras();
    	if(bundle != null) {
    		toggleButtonPressed = bundle.getString("toggleButtonPressed");
    	}
		Log.d(LOG, "toggleButtonPressed : " + toggleButtonPressed);
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
  		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), GKAppWidgetProvider.class));
  		// Case is ignored. A null or any other value shows the current list rather than moving.
  		if(toggleButtonPressed != null && toggleButtonPressed.equalsIgnoreCase("down")) {
			widgetListVO = shoppingListDAO.getNextListWidgetData(currentListId, "down");
		} else if (toggleButtonPressed != null && toggleButtonPressed.equalsIgnoreCase("up")) {
			widgetListVO = shoppingListDAO.getNextListWidgetData(currentListId, "up");
		} else {
			widgetListVO = shoppingListDAO.getCurrentListWidgetData(currentListId);
		}
  		// Saving the returned id makes the next up or down press step from the list now shown.
  		editor.putLong("currentListId", widgetListVO.getListId());
		editor.commit();  		
		  
		  Intent intent1 = new Intent(this, ShoppingListMainActivity.class);
		  Bundle extras = new Bundle();
		  extras.putLong("listId", widgetListVO.getListId()); 
		  extras.putInt("position", widgetListVO.getPosition());
		  extras.putBoolean("initiateSearch", false);
		  // The list id becomes the intent action, so the open-list and add-item targets, which
		  // share the activity and request code 0, do not match each other. Without that, they
		  // would share one PendingIntent and FLAG_UPDATE_CURRENT would overwrite its extras. For
		  // list 12, the actions are "12" here and "12addItem" below.
		  intent1.setAction(widgetListVO.getListId() + "");
		  intent1.putExtras(extras);
		  
		  PendingIntent pendingIntent ;

		  // On newer platforms the main screen is placed beneath the target activity in the back stack
		  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			  Intent intent2 = new Intent(this, MainActivity.class); 
			  intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			  Intent[] intentArray = new Intent[2];
			  intentArray[0] = intent2;
			  intentArray[1] = intent1;
			  // FLAG_UPDATE_CURRENT keeps a matching PendingIntent and replaces its extras. Below
			  // HONEYCOMB, FLAG_CANCEL_CURRENT cancels it and makes a new one.
			  pendingIntent = PendingIntent.getActivities(this, 0, intentArray, PendingIntent.FLAG_UPDATE_CURRENT);
		  } else {
			  pendingIntent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
		  }
		  
		  Intent intent3 = new Intent(this, ShoppingListMainActivity.class);
		  Bundle extras3 = new Bundle();
		  extras3.putLong("listId", widgetListVO.getListId()); 
		  extras3.putInt("position", widgetListVO.getPosition());
		  extras3.putInt("posFromWidget", widgetListVO.getPosition());
		  // initiateSearch set to true, together with posFromWidget, tells the activity this
		  // launch is for adding an item rather than plainly opening the list.
		  extras3.putBoolean("initiateSearch", true);
		  intent3.setAction(widgetListVO.getListId() + "addItem");
		  intent3.putExtras(extras3);
	  
		  PendingIntent pendingIntentAddItem ;

		  // This uses the same two-activity back stack as the open-list target.
		  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			  Intent intent4 = new Intent(this, MainActivity.class); 
			  intent4.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			  Intent[] intentArray = new Intent[2];
			  intentArray[0] = intent4;
			  intentArray[1] = intent3;
			  pendingIntentAddItem = PendingIntent.getActivities(this, 0, intentArray, PendingIntent.FLAG_UPDATE_CURRENT);
		  } else {
			  pendingIntentAddItem = PendingIntent.getActivity(this, 0, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
		  }		

		  Intent intent4 = new Intent(this, MainActivity.class);		  
		  Bundle bundle4 = new Bundle();
		  // The main screen opens at position 0.
		  bundle4.putInt("position", 0);
		  intent4.setAction(widgetListVO.getListId() + "");
		  intent4.putExtras(bundle4);
		  
		  PendingIntent pendingIntentMain ;
		  
		  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			  Intent intentMain = new Intent(this, MainActivity.class); 
			  intentMain.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			  Intent[] intentArray = new Intent[2];
			  intentArray[0] = intentMain;
			  intentArray[1] = intent4;
			  pendingIntentMain = PendingIntent.getActivities(this, 0, intentArray, PendingIntent.FLAG_UPDATE_CURRENT);
		  } else {
			  pendingIntentMain = PendingIntent.getActivity(this, 0, intent4, PendingIntent.FLAG_CANCEL_CURRENT);
		  }
		  
		  // Every widget shows the same list. With no widgets the loop does nothing, but the new
		  // current list id has already been saved.
		  for (int widgetId : allWidgetIds) {
			    RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.widget_layout);				    
			    remoteViews.setImageViewResource(R.id.upDown, Utility.getDrawableId(this, widgetListVO.getProgressImageViewResourceName()));
			    remoteViews.setTextViewText(R.id.progressBox, widgetListVO.getCheckedUncheckedText());
			    remoteViews.setTextViewText(R.id.ListName, widgetListVO.getListName());				    
			    remoteViews.setOnClickPendingIntent(R.id.progressButtons, pendingIntent);
			    remoteViews.setOnClickPendingIntent(R.id.ivWidgetAddItem, pendingIntentAddItem);
			    remoteViews.setOnClickPendingIntent(R.id.widgetIxnoNix, pendingIntentMain);
			    GKAppWidgetProvider.setToggleButtons(this, remoteViews);
			    appWidgetManager.updateAppWidget(widgetId, remoteViews);
			  }
		  // The service stops itself once the widgets are updated.
		  this.stopSelf();
	
	return super.onStartCommand(intent, flags, startId);	
	}
}
