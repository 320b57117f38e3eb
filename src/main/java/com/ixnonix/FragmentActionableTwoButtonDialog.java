package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.TwoButtonNegativeListener;
import unnamed.TwoButtonPositiveListener;

/**
 * A two-button question that carries an action name and two extra values back to a host activity
 * that implements TwoButtonActionableDialogListener.
 */
public class FragmentActionableTwoButtonDialog extends DialogFragment {

	public interface TwoButtonActionableDialogListener {
		void onPositiveButtonPressed(String action);

		void onPositiveButtonPressed(String action, String xtraParam1, String xtraParam2);

		void onNegativeButtonPressed(String action);
	}

	private String title;
	private String message;
	private String positiveButtonText;
	private String negativeButtonText;
	private String action;
	private String xtraParam1;
	private String xtraParam2;

	public FragmentActionableTwoButtonDialog() {
	}

	public FragmentActionableTwoButtonDialog(String title, String message, String positiveButtonText, String negativeButtonText,
			int requestCode, String action, String xtraParam1, String xtraParam2) {
		this.title = title;
		this.message = message;
		this.positiveButtonText = positiveButtonText;
		this.negativeButtonText = negativeButtonText;
		this.action = action;
		this.xtraParam1 = xtraParam1;
		this.xtraParam2 = xtraParam2;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveButtonText, new TwoButtonPositiveListener(this, action, xtraParam1, xtraParam2))
		.setNegativeButton(negativeButtonText, new TwoButtonNegativeListener(this, action))
		.create();
	}

}
