/*
 * Shows the outcome of a password-reset request on the sync log-in activity as a top-aligned
 * message and then clears the activity's dialogAction. Broadcasts with any other action show
 * nothing but still clear it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.ixnonix.SyncLogInActivity;

public final class SyncNotificationReceiver extends BroadcastReceiver {

    private SyncLogInActivity activity;

    public SyncNotificationReceiver(SyncLogInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {


        AppMessage myappmessage;

        String action = intent.getStringExtra("action");
        String message = intent.getStringExtra("message");

        Logger.logInfo("SyncLoginActivity", "in onNewSyncdataNotification : action is : "+action+", message is :"+message);

        // "success" gives a success message; "invalidEmail" and anything else, including a null
        // message, give error messages, each shown for 3500 ms.
        if (action != null && action.equals("resetPassword")) {
            if (message != null && message.equals("success")) {
                myappmessage =  AppMessage.make(activity, "Password Reset. Please check your email in a few minutes", AppMessage.SUCCESS);
                myappmessage.setGravity(Gravity.TOP);
                myappmessage.setDuration(3500);
                myappmessage.show();
            } else if (message != null && message.equals("invalidEmail")) {
                myappmessage =  AppMessage.make(activity, "No account registered with that email.", AppMessage.ERROR);
                myappmessage.setGravity(Gravity.TOP);
                myappmessage.setDuration(3500);
                myappmessage.show();
            } else {
                myappmessage =  AppMessage.make(activity, "Server error, please try again later", AppMessage.ERROR);
                myappmessage.setGravity(Gravity.TOP);
                myappmessage.setDuration(3500);
                myappmessage.show();
            }
        }


        // Runs for every broadcast, so a pending action such as "redirectToLink" is dropped
        // whatever arrived.
        activity.dialogAction = null;

    }

}
