/*
 * Handles the positive button of the two-button dialog, mirroring the negative listener. A host
 * implementing TwoButtonDialogListener gets onPositiveButtonPressed, and the fragment is dismissed
 * whether or not it did.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.ixnonix.FragmentTwoButtonDialog;
import com.ixnonix.FragmentTwoButtonDialog.TwoButtonDialogListener;

public final class TwoButtonDialogPositiveListener implements DialogInterface.OnClickListener {
	
	private FragmentTwoButtonDialog fragment;
	
    public TwoButtonDialogPositiveListener(FragmentTwoButtonDialog twoButtonDialog) { this.fragment = twoButtonDialog; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Log.d("FragmentDialog", "onPositiveButtonPressed  1, activity instance of:" + fragment.getActivity());
		// A null activity also fails this instanceof test, so it leads only to dismissal.
		if (fragment.getActivity() instanceof TwoButtonDialogListener) {
			Log.d("FragmentDialog", "onPositiveButtonPressed\t2");
            ((TwoButtonDialogListener) fragment.getActivity()).onPositiveButtonPressed();
            fragment.dismiss();
        } else {
        	Log.d("FragmentDialog", "onPositiveButtonPressed\t3");
        	fragment.dismiss();
        }
		
	}
  
}
