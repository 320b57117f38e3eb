package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.TwoButtonDialogNegativeListener;
import unnamed.TwoButtonDialogPositiveListener;

/**
 * A question with two buttons. Each button tells a host activity that implements
 * TwoButtonDialogListener, and closes the dialog. The texts travel in the fragment arguments, so
 * the dialog shows them again when it is re-created.
 */
public class FragmentTwoButtonDialog extends DialogFragment {

	public interface TwoButtonDialogListener {
		void onPositiveButtonPressed();

		void onNegativeButtonPressed();
	}

	public FragmentTwoButtonDialog() {
	}

	public FragmentTwoButtonDialog(String title, String message, String positiveButtonText, String negativeButtonText, int requestCode) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positiveButtonText", positiveButtonText);
		args.putString("negativeButtonText", negativeButtonText);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		return new AlertDialog.Builder(getActivity())
		.setTitle(args.getString("title"))
		.setMessage(args.getString("message"))
		.setPositiveButton(args.getString("positiveButtonText"), new TwoButtonDialogPositiveListener(this))
		.setNegativeButton(args.getString("negativeButtonText"), new TwoButtonDialogNegativeListener(this))
		.create();
	}

}
