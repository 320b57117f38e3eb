/*
 * Treats any editor action on a sign-up field as a tap on the sign-up button by calling
 * performClick. Returning false leaves the action to the text field's default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixnonix.SyncSignUpActivity;

public final class SignUpEditorActionListener implements TextView.OnEditorActionListener {
	private SyncSignUpActivity signUpActivity;

	public SignUpEditorActionListener(SyncSignUpActivity signUpActivity) {
		this.signUpActivity = signUpActivity;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId,
			KeyEvent event) {
		signUpActivity.signUpButton.performClick();
		return false;
	}

}
