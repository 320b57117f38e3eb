package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.TwoButtonNegativeListener;
import unnamed.TwoButtonPositiveListener;

/**
 * A two-button question that carries an action name and two extra values back to a host activity
 * that implements TwoButtonActionableDialogListener. All of it travels in the fragment arguments,
 * so a re-created dialog keeps it.
 */
public class FragmentActionableTwoButtonDialog extends DialogFragment {

	public interface TwoButtonActionableDialogListener {
		void onPositiveButtonPressed(String action);

		void onPositiveButtonPressed(String action, String xtraParam1, String xtraParam2);

		void onNegativeButtonPressed(String action);
	}

	public FragmentActionableTwoButtonDialog() {
	}

	public FragmentActionableTwoButtonDialog(String title, String message, String positiveButtonText, String negativeButtonText,
			int requestCode, String action, String xtraParam1, String xtraParam2) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positiveButtonText", positiveButtonText);
		args.putString("negativeButtonText", negativeButtonText);
		args.putString("action", action);
		args.putString("xtraParam1", xtraParam1);
		args.putString("xtraParam2", xtraParam2);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String action = args.getString("action");
		return new AlertDialog.Builder(getActivity())
		.setTitle(args.getString("title"))
		.setMessage(args.getString("message"))
		.setPositiveButton(args.getString("positiveButtonText"), new TwoButtonPositiveListener(this, action, args.getString("xtraParam1"), args.getString("xtraParam2")))
		.setNegativeButton(args.getString("negativeButtonText"), new TwoButtonNegativeListener(this, action))
		.create();
	}

}
