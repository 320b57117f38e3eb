package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.SingleButtonDialogOkListener;

/**
 * A message with one button. The button tells a host activity that implements
 * SingleButtonDialogListener, and closes the dialog.
 */
public class FragmentSingleButtonDialog extends DialogFragment {

	public interface SingleButtonDialogListener {
		void onPositiveButtonPressed();
	}

	private String title;
	private String message;
	private String buttonText;

	public FragmentSingleButtonDialog() {
	}

	public FragmentSingleButtonDialog(String title, String message, String buttonText, int requestCode) {
		this.title = title;
		this.message = message;
		this.buttonText = buttonText;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(buttonText, new SingleButtonDialogOkListener(this))
		.create();
	}

}
