package com.ixnonix.helper;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.ServiceMessageHandler;

/**
 * Like IntentService, it hands each intent to onHandleIntent on one worker thread, in order; unlike
 * it, it does not stop itself when the queue runs empty.
 */
public abstract class NonStopIntentService extends Service {
	private final String name;
	private volatile Looper serviceLooper;
	private volatile ServiceMessageHandler serviceHandler;

	public NonStopIntentService(String name) {
		super();
		this.name = name;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		HandlerThread thread = new HandlerThread("NonStopIntentService[" + name + "]");
		thread.start();
		serviceLooper = thread.getLooper();
		serviceHandler = new ServiceMessageHandler(this, serviceLooper);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Message message = serviceHandler.obtainMessage();
		message.arg1 = startId;
		message.obj = intent;
		serviceHandler.sendMessage(message);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		serviceLooper.quit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public abstract void onHandleIntent(Intent intent);
}
