/*
 * Each delivery of the daily alarm scheduled at boot starts ServerMessagingService, and does
 * nothing else.
 */
package com.ixnonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonix.services.ServerMessagingService;

public class DailyServerMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("DailyServerMessageReceiver", "In onReceive *******");
		Intent i = new Intent(context, ServerMessagingService.class);
		context.startService(i);
	}
	
}
