/*
 * Handles results broadcast to the sync log-in activity. A "resetPassword" action shows a
 * top-aligned message for the reset outcome, and any other action is treated as the answer to a
 * password change. A successful change clears the pending-change preference and moves on to sync
 * settings; a failed one shows an error dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.ixnonix.SyncLogInActivity;
import com.ixnonix.SyncSettingsActivity;

public final class PasswordChangeResultReceiver extends BroadcastReceiver {
    private SyncLogInActivity activity;

    public PasswordChangeResultReceiver(SyncLogInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        AppMessage myappmessage;

        String action = intent.getStringExtra("action");
        String message = intent.getStringExtra("message");

        // Reset replies are told apart by "message": "success", "invalidEmail", and anything else
        // including null, each shown for 3500 ms at the top of the screen.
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

        } else {

            // The progress dialog is removed before either outcome so it does not cover the result
            // dialog or the next screen.
            activity.removeProgressDialog();
            // The literal comes first so a null message falls into the error branch.
            if ("success".equals(message)) {
                // Set to "N" and committed before leaving, so the change is no longer marked as
                // pending.
                activity.editor.putString("syncPasswordChanged", "N");
                activity.editor.commit();

                activity.finish();
                Intent syncSettingsIntent = new Intent(context, SyncSettingsActivity.class);
                Bundle syncSettingsBundle = new Bundle();
                syncSettingsIntent.putExtras(syncSettingsBundle);
                // CLEAR_TOP brings an existing settings activity in the task forward and closes
                // those above it, instead of stacking a second copy.
                syncSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                syncSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(syncSettingsIntent, 1);
            } else {
                String title = "Error Posting to Server";
                String bodyText = "There was an error posting data to server. Please try again later.";

                activity.showOneButtonDialogFragment(title, bodyText, "OK", -1);
                // Resets dialogAction so a value left by an earlier result, such as
                // "redirectToLink", does not stay set for this dialog.
                activity.dialogAction = null;
            }
        }
    }
}
