/*
 * Click handler that opens the activity's reset-password dialog with a "Reset Password" title, an
 * empty body, Save and Cancel buttons, and -1 as its last argument.
 */
package unnamed;

import android.view.View;

import com.ixnonix.SyncLogInActivity;

public final class ResetPasswordClickListener implements View.OnClickListener {
	private SyncLogInActivity activity;

    public ResetPasswordClickListener(SyncLogInActivity activity) {
        this.activity = activity;
 	}

	@Override
    public final void onClick(View v) {
        String title = "Reset Password";
        String bodyText = "";
        String btn1Text = "Save";
        String btn2Text = "Cancel";
        activity.showResetPasswordDialogFragment(title, bodyText, btn1Text, btn2Text, -1);

	}

}
