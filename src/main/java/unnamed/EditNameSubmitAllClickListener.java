/*
 * Submits the edit-name dialog in its "all" form. It hides the soft keyboard, passes the text of
 * mEditText, the fragment's actionCode and true to the activity's onFinishEditDialog, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.FragmentEditNameDialog;

public final class EditNameSubmitAllClickListener implements View.OnClickListener {
	
	
	private FragmentEditNameDialog fragment;
	
    public EditNameSubmitAllClickListener(FragmentEditNameDialog FragmentEditNameDialog) { 
    	this.fragment = FragmentEditNameDialog;
	}

	@Override
	public final void onClick(View v) {
		
		InputMethodManager inputManager = (InputMethodManager)
				fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		
		inputManager.hideSoftInputFromWindow(fragment.mEditText.getWindowToken(), 
				0);
		// The cast is unguarded, so the host activity must implement
		// FragmentEditNameDialogListener or a ClassCastException is thrown.
		FragmentEditNameDialog.FragmentEditNameDialogListener activity = (FragmentEditNameDialog.FragmentEditNameDialogListener) fragment.getActivity();
		activity.onFinishEditDialog(fragment.mEditText.getText().toString(), fragment.actionCode, true);
		
		fragment.getDialog().dismiss();
		
	}

}
