/*
 * Handles the cancel button of the change-password dialog. The hosting activity gets its
 * negative-button callback only if it implements ChangePasswordListener, and the fragment is
 * dismissed either way.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.ixnonix.FragmentChangePassword;
import com.ixnonix.FragmentChangePassword.ChangePasswordListener;

public final class ChangePasswordCancelClickListener implements View.OnClickListener {
	
	private FragmentChangePassword fragment;
	
	
    public ChangePasswordCancelClickListener(FragmentChangePassword fragmentChangePassword) {
    	
    	this.fragment = fragmentChangePassword;
		
	}

	@Override
	public final void onClick(View v) {
		
		Log.d("FragmentDialog", "setNegativeButton\t1");
		// The instanceof guard keeps the cast from failing when the host lacks the interface; in
		// that case only the callback is skipped.
		if (fragment.getActivity() instanceof ChangePasswordListener) {
			Log.d("FragmentDialog", "setNegativeButton\t2");
            ((ChangePasswordListener) fragment.getActivity()).onNegativeButtonPressed();
            fragment.dismiss();
        } else {
        	Log.d("FragmentDialog", "setNegativeButton\t3");
        	fragment.dismiss();
        }
			
		
	}
  
}
