package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonix.SyncSettingsActivity;

// This is the handler for removing the progress dialog once the GCM registration has completed in the background
public final class GcmRegistrationReceiver2 extends BroadcastReceiver
{
	private SyncSettingsActivity activity;

	public GcmRegistrationReceiver2(SyncSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Log.d("onGCMRegistrationCompleted", "onReceive called, action :" + intent.getStringExtra("action") + " registrationId: " + intent.getStringExtra("registrationId"));
	    activity.removeProgressDialog();	    
	    // Resending the registration: the new id goes on to the server with the account
	    String registrationId = intent.getStringExtra("registrationId");
	    if ("reRegister".equals(activity.serverAction) && registrationId != null) {
	    	activity.existingSyncUser.setRegistrationId(registrationId);
	    	activity.reRegisterUserOnServer(activity.existingSyncUser);
	    }
		
	}

}
