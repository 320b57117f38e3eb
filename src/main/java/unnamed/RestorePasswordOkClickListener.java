/*
 * Checks the email typed into the restore-password dialog. When Utility.isValidEmail accepts it,
 * the email goes to the hosting activity and the dialog closes. A rejected email keeps the dialog
 * open with an error on the field.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.ixnonix.FragmentRestorePassword;
import com.ixnonix.FragmentRestorePassword.ResetAccountPasswordListener;

public final class RestorePasswordOkClickListener implements View.OnClickListener {
	
	private FragmentRestorePassword fragment;
	
	
    public RestorePasswordOkClickListener(FragmentRestorePassword FragmentRestorePassword) {
		
    	this.fragment = FragmentRestorePassword;
		
	}


	@Override
	public final void onClick(View v) {
		
		Log.d("FragmentDialog", "onPositiveButtonPressed  1, activity instance of:" + fragment.getActivity());
				
		int androidOSInt = Build.VERSION.SDK_INT;
		
		// The raw, untrimmed text is validated and is also the exact string passed to
		// onPositiveButtonPressed.
		String emailString = fragment.emailEditText.getText().toString();
		
		if ( !Utility.isValidEmail(emailString)  ) {
			Log.d("FragmentDialog", "*****************  1  **********************");
			
			fragment.emailEditText.setFocusableInTouchMode(true);
			fragment.emailEditText.requestFocus();
			
			// On API level 11 and up the field shows "Invalid email"; older levels show only "!".
			if ( androidOSInt > 10 ) {
				fragment.emailEditText.setError("Invalid email");
			}
			else {
				fragment.emailEditText.setError("!");
			}
		} else {
			// A host that does not implement ResetAccountPasswordListener gets no callback, but
			// the dialog still closes.
			if (fragment.getActivity() instanceof ResetAccountPasswordListener) {
				
				Log.d("FragmentDialog", "*****************  6  **********************");
				
				((ResetAccountPasswordListener) fragment.getActivity())
				.onPositiveButtonPressed(emailString);
	            
	            fragment.dismiss();
				
	        } else {
	        	
	        	Log.d("FragmentDialog", "*****************  7  **********************");
	        	
	        	fragment.dismiss();
	        	
	        }
		}
			
		
	}
  
}
