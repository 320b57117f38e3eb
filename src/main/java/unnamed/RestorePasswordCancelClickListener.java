/*
 * Handles cancel in the restore-password dialog. A hosting activity that implements
 * ResetAccountPasswordListener is told through onNegativeButtonPressed, and the fragment is
 * dismissed either way.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.ixnonix.FragmentRestorePassword;
import com.ixnonix.FragmentRestorePassword.ResetAccountPasswordListener;

public final class RestorePasswordCancelClickListener implements View.OnClickListener {
	
	private FragmentRestorePassword fragment;
	
	
    public RestorePasswordCancelClickListener(FragmentRestorePassword fragmentRestorePassword) {
    	
    	this.fragment = fragmentRestorePassword;
		
	}

	@Override
	public final void onClick(View v) {
		
		Log.d("FragmentDialog", "setNegativeButton\t1");
		// The instanceof guard keeps the cast from failing when the host does not implement the
		// listener; in that case only the callback is skipped.
		if (fragment.getActivity() instanceof ResetAccountPasswordListener) {
			Log.d("FragmentDialog", "setNegativeButton\t2");
            ((ResetAccountPasswordListener) fragment.getActivity()).onNegativeButtonPressed();
            fragment.dismiss();
        } else {
        	Log.d("FragmentDialog", "setNegativeButton\t3");
        	fragment.dismiss();
        }
			
		
	}
  
}
