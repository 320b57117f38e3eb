/*
 * Handles the result of posting sync data for the log-in activity. Success closes the log-in
 * screen and opens sync settings. Any other message removes the progress dialog and shows either a
 * wrong-password dialog or a generic server error.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.SyncLogInActivity;
import com.ixnonix.SyncSettingsActivity;

public final class SyncPostResultReceiver extends BroadcastReceiver {
    private SyncLogInActivity activity;

    public SyncPostResultReceiver(SyncLogInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getStringExtra("action");
        String message = intent.getStringExtra("message");

        // The literal comes first so a null message falls into the error branch.
        if ("success".equals(message)) {
            activity.finish();
            Intent gotoSettingsIntent = new Intent(context, SyncSettingsActivity.class);
            Bundle gotoSettingsBundle = new Bundle();
            gotoSettingsIntent.putExtras(gotoSettingsBundle);
            // CLEAR_TOP brings an existing settings activity in the task forward and closes those
            // above it rather than stacking a second copy.
            gotoSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            gotoSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(gotoSettingsIntent, 1);

        } else {
            activity.removeProgressDialog();
            // The match ignores case, so "INVALIDUSERNAMEPASSWORD" also gives the password dialog.
            if (message != null && message.equalsIgnoreCase("invalidUserNamePassword")){
                activity.showOneButtonDialogFragment("Password Incorrect", "Are you sure you entered the correct password? Please update your password and try again.", "OK", -1);
                // Clearing dialogAction keeps a value from an earlier result from staying attached
                // to this dialog.
                activity.dialogAction = null;
            } else {
                String title = "Error Posting to Server";
                String bodyText = "There was an error posting data to server. Please try again later.";
                activity.showOneButtonDialogFragment(title, bodyText, "OK", -1);
                activity.dialogAction = null;
            }
        }
    }
}
