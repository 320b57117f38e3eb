/*
 * Submits the edit-name dialog. It hides the soft keyboard, hands the text of mEditText and the
 * fragment's actionCode to the activity's onFinishEditDialog with the flag false, then dismisses
 * the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.FragmentEditNameDialog;

public final class EditNameSubmitClickListener implements View.OnClickListener {
	
	private FragmentEditNameDialog fragment;
	
    public EditNameSubmitClickListener(FragmentEditNameDialog FragmentEditNameDialog) { 
    	this.fragment = FragmentEditNameDialog;
	}

	@Override
	public final void onClick(View v)
	{						
		
		InputMethodManager inputManager = (InputMethodManager)
				fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		
		inputManager.hideSoftInputFromWindow(fragment.mEditText.getWindowToken(), 
				0);
		FragmentEditNameDialog.FragmentEditNameDialogListener activity = (FragmentEditNameDialog.FragmentEditNameDialogListener) fragment.getActivity();
		// This listener differs from the submit-all listener only in this last argument: false
		// here, true there.
		activity.onFinishEditDialog(fragment.mEditText.getText().toString(), fragment.actionCode, false);
		
		fragment.getDialog().dismiss();
		
	}
 

}
