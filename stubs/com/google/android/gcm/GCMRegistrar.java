// Stand-in for the GCM client library's registrar and for the GCM service it talks to.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

/**
 * Registration with the push service. No push service can be reached here, so register() makes
 * the registration id itself (random, in the form GCM gives them), keeps it, and hands it to the
 * app's GCMBaseIntentService subclass the way GCM does, as a REGISTRATION intent. unregister()
 * forgets it and tells the service likewise. The id is "" while the app is not registered.
 */
public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String TAG = "GCMRegistrar";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Any device is taken to support push here. */
	public static void checkDevice(Context context) {
	}

	/** Fails when the app declares no GCMBaseIntentService subclass to take the answers. */
	public static void checkManifest(Context context) {
		if (intentServiceClassName(context) == null) {
			throw new IllegalStateException("No GCMBaseIntentService subclass is declared in the manifest");
		}
	}

	public static void register(Context context, String... senderIds) {
		byte[] random = new byte[105];
		new SecureRandom().nextBytes(random);
		String registrationId = "APA91b" + Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		setRegistrationId(context, registrationId);
		setRegisteredOnServer(context, false);
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, registrationId));
	}

	public static void unregister(Context context) {
		String oldId = getRegistrationId(context);
		setRegistrationId(context, "");
		setRegisteredOnServer(context, false);
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, oldId));
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Nothing to release: the stand-in keeps no receiver or retry timer. */
	public static void onDestroy(Context context) {
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static void deliver(Context context, Intent intent) {
		String service = intentServiceClassName(context);
		if (service == null) {
			Log.w(TAG, "No GCMBaseIntentService subclass declared; nothing told of " + intent.getExtras());
			return;
		}
		context.startService(intent.setClassName(context.getPackageName(), service));
	}

	/** The first service of the app's manifest that extends GCMBaseIntentService. */
	private static String intentServiceClassName(Context context) {
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		if (info.services != null) {
			for (ServiceInfo service : info.services) {
				try {
					if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name, false, context.getClassLoader()))) {
						return service.name;
					}
				} catch (ClassNotFoundException e) {
					Log.w(TAG, "Declared service not found: " + service.name);
				}
			}
		}
		return null;
	}
}
