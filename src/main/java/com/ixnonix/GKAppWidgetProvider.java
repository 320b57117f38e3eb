package com.ixnonix;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ixnonix.services.UpdateWidgetService;

/**
 * The home-screen widget. Each update starts UpdateWidgetService, which shows the current list;
 * the up and down buttons start it again with toggleButtonPressed "up" or "down".
 */
public class GKAppWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		context.startService(new Intent(context.getApplicationContext(), UpdateWidgetService.class));
	}

	/**
	 * UpdateWidgetService replaces the widget's views on every update, so it calls this to keep the
	 * buttons working.
	 */
	public static void setToggleButtons(Context context, RemoteViews remoteViews) {
		remoteViews.setOnClickPendingIntent(R.id.widgetUpButton, toggleIntent(context, "up", 1));
		remoteViews.setOnClickPendingIntent(R.id.widgetDownButton, toggleIntent(context, "down", 2));
	}

	private static PendingIntent toggleIntent(Context context, String direction, int requestCode) {
		Intent intent = new Intent(context, UpdateWidgetService.class);
		intent.putExtra("toggleButtonPressed", direction);
		return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
