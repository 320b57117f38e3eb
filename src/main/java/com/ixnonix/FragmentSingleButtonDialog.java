package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.SingleButtonDialogOkListener;

/**
 * A message with one button. The button tells a host activity that implements
 * SingleButtonDialogListener, and closes the dialog. The texts travel in the fragment arguments, so
 * the dialog shows them again when it is re-created.
 */
public class FragmentSingleButtonDialog extends DialogFragment {

	public interface SingleButtonDialogListener {
		void onPositiveButtonPressed();
	}

	public FragmentSingleButtonDialog() {
	}

	public FragmentSingleButtonDialog(String title, String message, String buttonText, int requestCode) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("buttonText", buttonText);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		return new AlertDialog.Builder(getActivity())
		.setTitle(args.getString("title"))
		.setMessage(args.getString("message"))
		.setPositiveButton(args.getString("buttonText"), new SingleButtonDialogOkListener(this))
		.create();
	}

}
