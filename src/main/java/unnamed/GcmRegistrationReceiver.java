/*
 * Receives the result of a GCM registration and, when the broadcast's action is "register",
 * continues sign-up by registering the activity's sync user on the server.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.SyncLogInActivity;

public final class GcmRegistrationReceiver extends BroadcastReceiver {
    private SyncLogInActivity activity;

    public GcmRegistrationReceiver(SyncLogInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        String registrationId = intent.getStringExtra("registrationId");
        Logger.logInfo("onGCMRegistrationCompleted","onReceive called, action :"+action+" registrationId: "+registrationId);

        // The id is stored before the action check, so every broadcast updates the user, and one
        // with no id stores null; registering afterwards lets registerUserOnServer send the new
        // id.
        activity.syncUser.setRegistrationId(registrationId);
        if (action != null && action.equalsIgnoreCase("register") ){
            activity.registerUserOnServer(activity.syncUser);
        }
    }

}
