/*
 * Receives the GCM registration result during sign-up and stores the returned id on the activity's
 * sync user. It sends that user to the server only when the action extra is "register", compared
 * ignoring case.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.SyncSignUpActivity;

// this is the handler for the GCM registration result
public final class SignUpGcmReceiver extends BroadcastReceiver
{
	private SyncSignUpActivity activity;


	public SignUpGcmReceiver(SyncSignUpActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getStringExtra("action");
		String registrationId = intent.getStringExtra("registrationId");
		
		Logger.logInfo("onGCMRegistrationCompleted", "onReceive called, action :" + action + " registrationId: " + registrationId);
		
		// The id is stored for every action, even a null one, before the action is checked.
		activity.syncUser.setRegistrationId(registrationId);
		
		if(action != null)
		{
			if(action.equalsIgnoreCase("register"))
			{
				activity.registerUserOnServer(activity.syncUser);
			}
		}
		    
	}
}
