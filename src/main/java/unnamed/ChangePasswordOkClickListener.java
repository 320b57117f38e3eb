/*
 * Checks the three password fields of the change-password dialog when OK is tapped, then either
 * flags the first failing field or hands the old and new password to the hosting activity. The
 * checks run as one chain, in this order: old password blank, old password rejected by the
 * fragment's syncDAO, new password blank, confirmation blank, confirmation differing from the new
 * password, new password shorter than six characters. Only the first failing check applies, so one
 * click shows one kind of error. Every comparison uses trimmed text, but on success the untrimmed
 * values are passed on.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixnonix.FragmentChangePassword;
import com.ixnonix.FragmentChangePassword.ChangePasswordListener;

public final class ChangePasswordOkClickListener implements View.OnClickListener {
	
	private FragmentChangePassword fragment;
	private final EditText oldPasswordEdit;
	private final EditText newPasswordEdit;
	private final EditText confirmPasswordEdit;
	
	
    public ChangePasswordOkClickListener(FragmentChangePassword fragmentChangePassword, EditText oldPasswordEdit,
																			   EditText newPasswordEdit,
																			   EditText confirmPasswordEdit) {
		
    	this.fragment = fragmentChangePassword;
    	this.oldPasswordEdit = oldPasswordEdit;
    	this.newPasswordEdit = newPasswordEdit;
    	this.confirmPasswordEdit = confirmPasswordEdit;
		
	}


	@Override
	public final void onClick(View v) {
		
		Log.d("FragmentDialog", "onPositiveButtonPressed  1, activity instance of:" + fragment.getActivity());
				
		// Each branch compares this with 10. On API level 11 or higher the field shows a full
		// message; on lower levels it mostly shows a bare "!".
		int androidOSInt = Build.VERSION.SDK_INT;

		if ( oldPasswordEdit.getText().toString().trim().equals("") ) {  //check old password
			
			Log.d("FragmentDialog", "*****************  1  **********************");
			
			// In touch mode, requestFocus does not move focus unless the view is focusable in
			// touch mode, so that is set first and the error appears on the focused field.
			oldPasswordEdit.setFocusableInTouchMode(true);
			oldPasswordEdit.requestFocus();
			
			if ( androidOSInt > 10 )
				oldPasswordEdit.setError("password cannot be blank");
			else
				oldPasswordEdit.setError("!");
			
		} else if ( !(fragment.syncDAO.validatePassword(oldPasswordEdit.getText().toString().trim())) ) {
			
			// This branch runs when the trimmed old password is not blank but
			// syncDAO.validatePassword returned false for it.
			Log.d("FragmentDialog", "*****************  2  **********************");
			
			oldPasswordEdit.setFocusableInTouchMode(true);
			oldPasswordEdit.requestFocus();
			
			if ( androidOSInt > 10 )
				oldPasswordEdit.setError("Old password is incorrect");
			else
				oldPasswordEdit.setError("!");
			
		} else if ( newPasswordEdit.getText().toString().trim().equals("") ) {  //check new password
			
			Log.d("FragmentDialog", "*****************  3  **********************");
			
			newPasswordEdit.setFocusableInTouchMode(true);
			newPasswordEdit.requestFocus();
			
			if ( androidOSInt > 10 )
				newPasswordEdit.setError("password cannot be blank");
			else
				newPasswordEdit.setError("!");
			
		} else if ( confirmPasswordEdit.getText().toString().trim().equals("") ) {  //check re-enter of password
			
			Log.d("FragmentDialog", "*****************  4  **********************");
			
			confirmPasswordEdit.setFocusableInTouchMode(true);
			confirmPasswordEdit.requestFocus();
			
			if ( androidOSInt > 10 )
				confirmPasswordEdit.setError("password cannot be blank");
			else
				confirmPasswordEdit.setError("!");
			
		} else if ( !confirmPasswordEdit.getText().toString().trim().equals( newPasswordEdit.getText().toString().trim() ) ) {
			
			Log.d("FragmentDialog", "*****************  5  **********************");
			
			// On a mismatch both fields are focused in turn, so focus ends on the confirmation
			// field, while both fields get an error.
			newPasswordEdit.setFocusableInTouchMode(true);
			newPasswordEdit.requestFocus();
			
			confirmPasswordEdit.setFocusableInTouchMode(true);
			confirmPasswordEdit.requestFocus();
			
			if ( androidOSInt > 10 ) {
				confirmPasswordEdit.setError("New password does not match with re-enter password");
				newPasswordEdit.setError("New passwords do not match");
			}
			else {
				confirmPasswordEdit.setError("!");
				newPasswordEdit.setError("New passwords do not match");
			}
			
		} else if ( newPasswordEdit.getText().toString().trim().length() < 6  ) {
			
			// Length is checked only after the two entries match. For example, "abc12" typed twice
			// reaches this branch because 5 < 6, and both fields are flagged.
			Log.d("FragmentDialog", "*****************  5  **********************");
			
			newPasswordEdit.setFocusableInTouchMode(true);
			newPasswordEdit.requestFocus();
			
			confirmPasswordEdit.setFocusableInTouchMode(true);
			confirmPasswordEdit.requestFocus();
			
			if ( androidOSInt > 10 ) {
				confirmPasswordEdit.setError("Password length has to be atleast 6 chars long");
				newPasswordEdit.setError("Password length has to be atleast 6 chars long");
			}
			else {
				confirmPasswordEdit.setError("!");
				confirmPasswordEdit.setError("Password length has to be atleast 6 chars long");
				newPasswordEdit.setError("!");
				newPasswordEdit.setError("Password length has to be atleast 6 chars long");
			}
			
		} else {
			// All checks passed. A host implementing ChangePasswordListener receives the raw old
			// and new text, and the dialog is dismissed whether or not it does.
			if (fragment.getActivity() instanceof ChangePasswordListener) {
				
				Log.d("FragmentDialog", "*****************  6  **********************");
				
				((ChangePasswordListener) fragment.getActivity())
	            .onPositiveButtonPressed(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString() );
				
				fragment.dismiss();
				
	        } else {
	        	
	        	Log.d("FragmentDialog", "*****************  7  **********************");
	        	
	        	fragment.dismiss();
	        	
	        }
		}
			
		
	}
  
}
