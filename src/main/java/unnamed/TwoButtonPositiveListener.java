/*
 * Handles the positive button of FragmentActionableTwoButtonDialog: if the hosting activity
 * implements TwoButtonActionableDialogListener, it is told of the press twice, first with the
 * message alone and then with message, button type and button text, and the dialog is dismissed
 * whether or not the activity listens.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.ixnonix.FragmentActionableTwoButtonDialog;
import com.ixnonix.FragmentActionableTwoButtonDialog.TwoButtonActionableDialogListener;

public final class TwoButtonPositiveListener implements DialogInterface.OnClickListener
{

 /**
  * Filled from the constructor as firstValue = msg, secondValue = buttonType and thirdValue =
  * buttonText.
  */
 private final String secondValue;
 private final String thirdValue;
  private final String firstValue;
	
 private FragmentActionableTwoButtonDialog dialog;
  
 // constructor
	public TwoButtonPositiveListener(FragmentActionableTwoButtonDialog fragmentActionableTwoButtonDialog,
			String msg, String buttonType, String buttonText) {

		this.dialog = fragmentActionableTwoButtonDialog;
		this.firstValue = msg;
		this.secondValue = buttonType;
		this.thirdValue = buttonText;
	}


 @Override
 public final void onClick(DialogInterface dialog, int which)
 {
  Log.d("FragmentActionableTwoButtonDialog", "onPositiveButtonPressed  1, activity instance of:" + this.dialog.getActivity());

  // A null activity fails the instanceof test, so the dialog is then only dismissed.
  if (this.dialog.getActivity() instanceof TwoButtonActionableDialogListener)
  {
   Log.d("FragmentActionableTwoButtonDialog", "onPositiveButtonPressed\t2");

   TwoButtonActionableDialogListener activity = (TwoButtonActionableDialogListener) this.dialog.getActivity();
						
   // Both overloads are called in this order, so the activity receives one press through each of
   // them.
   activity.onPositiveButtonPressed(firstValue);
						
   activity.onPositiveButtonPressed(firstValue, secondValue, thirdValue);

   this.dialog.dismiss();
  }else
		{
			 
    Log.d("FragmentActionableTwoButtonDialog", "onPositiveButtonPressed\t3");
    
    this.dialog.dismiss();
			 
		}
 }
}
