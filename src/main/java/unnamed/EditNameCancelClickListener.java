/*
 * Cancels the edit-name dialog. It hides the soft keyboard for the window of the fragment's
 * mEditText, then dismisses the fragment's dialog without reporting anything to the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.FragmentEditNameDialog;

public final class EditNameCancelClickListener implements View.OnClickListener {
	

	private FragmentEditNameDialog fragment;
	
    public EditNameCancelClickListener(FragmentEditNameDialog FragmentEditNameDialog) { 
    	this.fragment = FragmentEditNameDialog;
	}

	@Override
	public final void onClick(View v) {
		
		InputMethodManager inputManager = (InputMethodManager)
				fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		
		// The window token of mEditText picks which keyboard to hide; flags 0 sets no extra
		// conditions.
		inputManager.hideSoftInputFromWindow(fragment.mEditText.getWindowToken(), 
				0);
		
		fragment.getDialog().dismiss();
		
	}
  
}
