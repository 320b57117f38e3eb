/*
 * Reports the registration outcome to SyncSignUpActivity. It always removes the progress dialog.
 * On message "success" it commits syncPasswordChanged = "N" and opens SyncSettingsActivity with
 * request code 1. Any other message shows an error dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.SyncSettingsActivity;
import com.ixnonix.SyncSignUpActivity;

public final class SyncSignUpReceiver extends BroadcastReceiver {
	private SyncSignUpActivity signUpActivity;

	public SyncSignUpReceiver(SyncSignUpActivity signUpActivity) {
		this.signUpActivity = signUpActivity;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		intent.getStringExtra("action");
		String message = intent.getStringExtra("message");
		signUpActivity.removeProgressDialog();
		// The intent must carry a "message" extra. Without it, message is null and this call
		// throws.
		if (message.equals("success")) {

			signUpActivity.editor.putString("syncPasswordChanged", "N");
			// commit writes synchronously, so the value is stored before the next activity starts.
			signUpActivity.editor.commit();

			Intent intentObj = new Intent(ctx, SyncSettingsActivity.class);
			Bundle bundleObj = new Bundle();
			intentObj.putExtras(bundleObj);
			intentObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentObj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			signUpActivity.startActivityForResult(intentObj, 1);
		} else {
			signUpActivity.showOneButtonDialogFragment("Error Posting to Server",
					"There was an error posting data to server. Please try again later.", "OK",
					-1);
			signUpActivity.dialogAction = null;
		}
	}

}
