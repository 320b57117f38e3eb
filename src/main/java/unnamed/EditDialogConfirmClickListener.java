/*
 * Handles the confirm button of the number-entry dialog. It hides the soft keyboard, passes the
 * entered text and the dialog's action code to the dialog's activity, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.EditTextNumberDialog;
import com.ixnonix.EditTextNumberDialog.EditNameDialogListener;

public final class EditDialogConfirmClickListener implements View.OnClickListener {

  private EditTextNumberDialog dialog;

  public EditDialogConfirmClickListener(EditTextNumberDialog dialog) {
    this.dialog = dialog;

  }

  @Override
  public final void onClick(View v) {
    InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);

    // The keyboard is hidden through the edit text's window token while the dialog is still
    // showing, before dismiss runs.
    imm.hideSoftInputFromWindow(dialog.mEditText.getWindowToken(), 0);

    // dialog.activity must implement EditTextNumberDialog.EditNameDialogListener, or this cast
    // throws ClassCastException.
    EditTextNumberDialog.EditNameDialogListener activity = (EditTextNumberDialog.EditNameDialogListener) dialog.activity;
    // The final true is the only difference from the OK listener, which passes false with the same
    // text and action code.
    activity.onFinishEditDialog(dialog.mEditText.getText().toString(), dialog.actionCode, true);

    dialog.dismiss();

  }
}
