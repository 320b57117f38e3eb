package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.TwoButtonDialogNegativeListener;
import unnamed.TwoButtonDialogPositiveListener;

/**
 * A question with two buttons. Each button tells a host activity that implements
 * TwoButtonDialogListener, and closes the dialog.
 */
public class FragmentTwoButtonDialog extends DialogFragment {

	public interface TwoButtonDialogListener {
		void onPositiveButtonPressed();

		void onNegativeButtonPressed();
	}

	private String title;
	private String message;
	private String positiveButtonText;
	private String negativeButtonText;

	public FragmentTwoButtonDialog() {
	}

	public FragmentTwoButtonDialog(String title, String message, String positiveButtonText, String negativeButtonText, int requestCode) {
		this.title = title;
		this.message = message;
		this.positiveButtonText = positiveButtonText;
		this.negativeButtonText = negativeButtonText;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveButtonText, new TwoButtonDialogPositiveListener(this))
		.setNegativeButton(negativeButtonText, new TwoButtonDialogNegativeListener(this))
		.create();
	}

}
