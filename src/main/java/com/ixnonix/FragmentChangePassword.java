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

import unnamed.ChangePasswordCancelClickListener;
import unnamed.ChangePasswordOkClickListener;
import unnamed.DatabaseManager;
import unnamed.SyncDao;

/**
 * Asks for the old password and the new one twice. OK checks them (ChangePasswordOkClickListener)
 * and hands them to the host activity, a ChangePasswordListener. The texts travel in the fragment
 * arguments, so the dialog shows them again when it is re-created.
 */
public class FragmentChangePassword extends DialogFragment {

	public interface ChangePasswordListener {
		void onPositiveButtonPressed(String oldPassword, String newPassword);

		void onNegativeButtonPressed();
	}

	public SyncDao syncDAO;

	public FragmentChangePassword() {
	}

	public FragmentChangePassword(String title, String message, String okText, String cancelText, int requestCode) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("okText", okText);
		args.putString("cancelText", cancelText);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		syncDAO = DatabaseManager.getRecipeDao(getActivity());

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_change_password, container);
		Bundle args = getArguments();
		String message = args.getString("message");

		((TextView) view.findViewById(R.id.changePasswordTitle)).setText(args.getString("title"));
		TextView messageTextView = (TextView) view.findViewById(R.id.changePasswordMessage);
		messageTextView.setText(message);
		messageTextView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);

		EditText oldPasswordEdit = (EditText) view.findViewById(R.id.oldPasswordEditText);
		EditText newPasswordEdit = (EditText) view.findViewById(R.id.newPasswordEditText);
		EditText confirmPasswordEdit = (EditText) view.findViewById(R.id.confirmPasswordEditText);

		Button okButton = (Button) view.findViewById(R.id.changePasswordOkButton);
		okButton.setText(args.getString("okText"));
		okButton.setOnClickListener(new ChangePasswordOkClickListener(this, oldPasswordEdit, newPasswordEdit,
				confirmPasswordEdit));

		Button cancelButton = (Button) view.findViewById(R.id.changePasswordCancelButton);
		cancelButton.setText(args.getString("cancelText"));
		cancelButton.setOnClickListener(new ChangePasswordCancelClickListener(this));

		return view;
	}
}
