/*
 * Handles the single dialog button. The hosting activity's onPositiveButtonPressed is called only
 * when it implements SingleButtonDialogListener, and the fragment is dismissed in every case.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.FragmentSingleButtonDialog;
import com.ixnonix.FragmentSingleButtonDialog.SingleButtonDialogListener;

public final class SingleButtonDialogOkListener implements DialogInterface.OnClickListener {
	
private FragmentSingleButtonDialog fragment;
	
    public SingleButtonDialogOkListener(FragmentSingleButtonDialog dialogFragment) {
    	
    	this.fragment = dialogFragment;
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		
		if (fragment.getActivity() instanceof SingleButtonDialogListener) {
            ((SingleButtonDialogListener) fragment.getActivity()).onPositiveButtonPressed();
        }
		
		// Dismissal sits outside the if, so a host without the interface still closes the dialog.
		fragment.dismiss();
		
	}
  
}
