/*
 * Handles the negative button of FragmentActionableTwoButtonDialog: if the hosting activity
 * implements TwoButtonActionableDialogListener, it gets the stored message through
 * onNegativeButtonPressed, and in every case the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.ixnonix.FragmentActionableTwoButtonDialog;
import com.ixnonix.FragmentActionableTwoButtonDialog.TwoButtonActionableDialogListener;

public final class TwoButtonNegativeListener implements DialogInterface.OnClickListener
{

 private FragmentActionableTwoButtonDialog dialog;
 /**
  * The message given at construction, handed back unchanged to the activity.
  */
 private final String value;
  
 // constructor
	public TwoButtonNegativeListener(FragmentActionableTwoButtonDialog fragmentActionableTwoButtonDialog,
			String msg) {

		this.dialog = fragmentActionableTwoButtonDialog;
		this.value = msg;
	}


 @Override
 public final void onClick(DialogInterface dialog, int which)
 {
  Log.d("FragmentActionableTwoButtonDialog", "setNegativeButton\t1");

  // The host is checked at click time, so an activity without the listener only sees the dialog
  // close; a null activity fails the instanceof test the same way.
  if (this.dialog.getActivity() instanceof TwoButtonActionableDialogListener)
		{
			 
    Log.d("FragmentActionableTwoButtonDialog", "setNegativeButton\t2");

			 ((TwoButtonActionableDialogListener) this.dialog.getActivity()).onNegativeButtonPressed(value);
					
   this.dialog.dismiss();
		}else
		{
			 Log.d("FragmentActionableTwoButtonDialog", "setNegativeButton\t3");
    this.dialog.dismiss();
			 
		}
 }
			
	 
}
