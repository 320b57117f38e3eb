/*
 * Handles the cancel button of the number-entry dialog. It hides the soft keyboard tied to the
 * dialog's edit text, then dismisses the dialog without reporting the entered text to anyone.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.EditTextNumberDialog;

public final class EditDialogCancelClickListener implements View.OnClickListener {

  private EditTextNumberDialog dialog;

  public EditDialogCancelClickListener(EditTextNumberDialog dialog) {
    this.dialog = dialog;

  }

  @Override
  public final void onClick(View v) {
    InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);

    imm.hideSoftInputFromWindow(dialog.mEditText.getWindowToken(), 0);
    dialog.dismiss();
  }
}
