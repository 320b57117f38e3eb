/*
 * Handles the negative button of the two-button dialog. A hosting activity that implements
 * TwoButtonDialogListener receives onNegativeButtonPressed, and the fragment is dismissed on both
 * branches.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.ixnonix.FragmentTwoButtonDialog;
import com.ixnonix.FragmentTwoButtonDialog.TwoButtonDialogListener;

public final class TwoButtonDialogNegativeListener implements DialogInterface.OnClickListener {
	
private FragmentTwoButtonDialog fragment;
	
    public TwoButtonDialogNegativeListener(FragmentTwoButtonDialog dialogFragment) {
    	
    	this.fragment = dialogFragment;
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Log.d("FragmentDialog", "setNegativeButton\t1");
		// The numbered log tags show which branch ran: 2 when the host got the callback, 3 when it
		// did not.
		if (fragment.getActivity() instanceof TwoButtonDialogListener) {
			Log.d("FragmentDialog", "setNegativeButton\t2");
            ((TwoButtonDialogListener) fragment.getActivity()).onNegativeButtonPressed();
            fragment.dismiss();
        } else {
        	Log.d("FragmentDialog", "setNegativeButton\t3");
        	fragment.dismiss();
        }
		
	}
  
}
