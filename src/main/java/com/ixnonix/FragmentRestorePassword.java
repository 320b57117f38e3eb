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
 * host activity, a ResetAccountPasswordListener.
 */
public class FragmentRestorePassword extends DialogFragment {

	public interface ResetAccountPasswordListener {
		void onPositiveButtonPressed(String email);

		void onNegativeButtonPressed();
	}

	public EditText emailEditText;

	private String title;
	private String message;
	private String okText;
	private String cancelText;

	public FragmentRestorePassword(String title, String message, String okText, String cancelText, int position) {
		this.title = title;
		this.message = message;
		this.okText = okText;
		this.cancelText = cancelText;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_restore_password, container);

		((TextView) view.findViewById(R.id.restorePasswordTitle)).setText(title);
		TextView messageTextView = (TextView) view.findViewById(R.id.restorePasswordMessage);
		messageTextView.setText(message);
		messageTextView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);

		emailEditText = (EditText) view.findViewById(R.id.restoreEmailEditText);

		Button okButton = (Button) view.findViewById(R.id.restorePasswordOkButton);
		okButton.setText(okText);
		okButton.setOnClickListener(new RestorePasswordOkClickListener(this));

		Button cancelButton = (Button) view.findViewById(R.id.restorePasswordCancelButton);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(new RestorePasswordCancelClickListener(this));

		return view;
	}
}
