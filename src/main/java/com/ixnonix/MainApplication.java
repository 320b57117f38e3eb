/*
 * At startup, reflection sets ViewConfiguration's private sHasPermanentMenuKey field to false, and
 * any failure there is ignored. The constructor builds a RestartOnCrashHandler and keeps it in a
 * field.
 */
package com.ixnonix;

import android.app.Application;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

import unnamed.DatabaseManager2;
import unnamed.RestartOnCrashHandler;

public class MainApplication extends Application {
	// Your KiipAppKey goes here.
	private static final String APP_KEY = "YOUR_KIIP_APP_KEY";
	private static final String APP_SECRET = "YOUR_KIIP_APP_SECRET";

	public final static String TAG = "kiip";

	private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler;

	public Thread.UncaughtExceptionHandler defaultUEH;

	public MainApplication() {
		_unCaughtExceptionHandler = new RestartOnCrashHandler(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		try {
			ViewConfiguration config = ViewConfiguration.get(this);

			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);

				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

	}

	@Override
	public void onLowMemory() {
		// When the system reports low memory, DatabaseManager2.closeAll() is called.
		DatabaseManager2.closeAll();
	}
}
