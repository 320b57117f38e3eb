package com.ixnonix;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.RestorePasswordCancelClickListener;
import unnamed.RestorePasswordOkClickListener;

/**
 * Asks for the account's email. OK checks it (RestorePasswordOkClickListener) and hands it to the
 * host activity, a ResetAccountPasswordListener. The texts travel in the fragment arguments, so
 * the dialog shows them again when it is re-created.
 */
public class FragmentRestorePassword extends DialogFragment {

	public interface ResetAccountPasswordListener {
		void onPositiveButtonPressed(String email);

		void onNegativeButtonPressed();
	}

	public EditText emailEditText;

	public FragmentRestorePassword() {
	}

	public FragmentRestorePassword(String title, String message, String okText, String cancelText, int position) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("okText", okText);
		args.putString("cancelText", cancelText);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_restore_password, container);
		Bundle args = getArguments();
		String message = args.getString("message");

		((TextView) view.findViewById(R.id.restorePasswordTitle)).setText(args.getString("title"));
		TextView messageTextView = (TextView) view.findViewById(R.id.restorePasswordMessage);
		messageTextView.setText(message);
		messageTextView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);

		emailEditText = (EditText) view.findViewById(R.id.restoreEmailEditText);

		Button okButton = (Button) view.findViewById(R.id.restorePasswordOkButton);
		okButton.setText(args.getString("okText"));
		okButton.setOnClickListener(new RestorePasswordOkClickListener(this));

		Button cancelButton = (Button) view.findViewById(R.id.restorePasswordCancelButton);
		cancelButton.setText(args.getString("cancelText"));
		cancelButton.setOnClickListener(new RestorePasswordCancelClickListener(this));

		return view;
	}
}
