/*
 * Handles the OK button of the number-entry dialog. It hides the soft keyboard, passes the entered
 * text and the dialog's action code to the dialog's activity, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.EditTextNumberDialog;
import com.ixnonix.EditTextNumberDialog.EditNameDialogListener;

public final class EditDialogOkClickListener implements View.OnClickListener {

  private EditTextNumberDialog dialog;

  public EditDialogOkClickListener(EditTextNumberDialog dialog) {
    this.dialog = dialog;

  }

  @Override
  public final void onClick(View v) {
    InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);

    imm.hideSoftInputFromWindow(dialog.mEditText.getWindowToken(), 0);

    // dialog.activity must implement EditTextNumberDialog.EditNameDialogListener, or this cast
    // throws ClassCastException.
    EditTextNumberDialog.EditNameDialogListener activity = (EditTextNumberDialog.EditNameDialogListener) dialog.activity;
    // The final false is the only difference from the confirm listener, which passes true with the
    // same text and action code.
    activity.onFinishEditDialog(dialog.mEditText.getText().toString(), dialog.actionCode, false);

    dialog.dismiss();
  }
}
