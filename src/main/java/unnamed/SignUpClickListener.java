/*
 * Handles a tap on the sign-up button of SyncSignUpActivity by checking the form and, if it
 * passes, starting registration. The three text fields are copied into the activity's email,
 * password and reEnterPassword fields. They are checked in order: email, then password, then the
 * matching re-entry. Only the first failure is shown, as a one-button dialog with dialogAction
 * cleared. On success a new SyncUser gets the email, password, device e-mail account, device id
 * and app version code. A progress dialog is then shown and registerUser is called.
 */
package unnamed;

import android.view.View;

import com.ixnonix.SyncSignUpActivity;
import com.ixnonix.model.SyncUser;

public final class SignUpClickListener implements View.OnClickListener {
	private SyncSignUpActivity signUpActivity;

	public SignUpClickListener(SyncSignUpActivity signUpActivity) {
		this.signUpActivity = signUpActivity;
	}

	@Override
	public final void onClick(final View v) {
		boolean validEmail = false;
		boolean validPassword = false;
		boolean validReEnterPassword = false;
		signUpActivity.email = signUpActivity.emailEditText.getText().toString();
		signUpActivity.password = signUpActivity.passwordEditText.getText().toString();
		signUpActivity.reEnterPassword = signUpActivity.reEnterPasswordEditText
				.getText().toString();

		validEmail = Utility.isValidEmail(signUpActivity.email);

		if (signUpActivity.password != null) {
			validPassword = signUpActivity.password.length() == 0 ? false : true;
			// The length check also covers the empty case: "abc12" (5 characters) fails, and
			// "abc123" passes.
			if (signUpActivity.password.length() < 6) {
				validPassword = false;
			}
		}else{
			validPassword = true;
		}
		if (signUpActivity.reEnterPassword != null) {
			validReEnterPassword = signUpActivity.reEnterPassword.length() == 0 ? false
					: true;
			// The comparison is exact and case-sensitive, so "Secret1" and "secret1" do not match.
			if (!signUpActivity.reEnterPassword.equals(signUpActivity.password)) {
				validReEnterPassword = false;
			}
		}else{
			validReEnterPassword = true;
		}

		if (!validEmail) {
			signUpActivity.showOneButtonDialogFragment("Invalid E-mail",
					"E-mail is invalid, please enter a valid e-mail id.", "OK",
					-1);
			signUpActivity.dialogAction = null;
		} else if (!validPassword) {
			signUpActivity.showOneButtonDialogFragment("Invalid Password",
					"Password needs to be atleast 6 characters long. Please re-enter a valid password.", "OK",
					-1);
			signUpActivity.dialogAction = null;
		} else if (!validReEnterPassword) {
			signUpActivity.showOneButtonDialogFragment("Passwords Do Not Match",
					"Both passwords need to match, please re-enter the passwords.", "OK",
					-1);
			signUpActivity.dialogAction = null;
		} else {
			signUpActivity.syncUser = new SyncUser();
			signUpActivity.syncUser.setEmail(signUpActivity.email);
			signUpActivity.syncUser.setAdminPassword(signUpActivity.password);
			signUpActivity.syncUser.setDeviceEmailId(signUpActivity.deviceEmailAccount);

			// The new DeviceIdProvider is not kept; its constructor runs before the static
			// getDeviceId is read.
			new DeviceIdProvider(signUpActivity.context);
			String uniqueId = DeviceIdProvider.getDeviceId();
			signUpActivity.syncUser.setUniqueId(uniqueId);
			try {
				signUpActivity.syncUser.setGkAppVersion(signUpActivity.context
						.getPackageManager().getPackageInfo(
								signUpActivity.context.getPackageName(), 0).versionCode);
			} catch (Exception e) {
				// A failed package lookup stores -1 as the version instead of stopping the
				// sign-up.
				signUpActivity.syncUser.setGkAppVersion(-1);
			}
			signUpActivity.syncUser.setDeviceEmailId(signUpActivity.deviceEmailAccount);

			signUpActivity.showProgressDialog("Registering User",
					" Registering User... please wait, this could take a few minutes !");
			signUpActivity.registerUser();
		}

	}

}
