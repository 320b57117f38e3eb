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

import unnamed.CurrencyTextWatcher;
import unnamed.EditNameCancelClickListener;
import unnamed.EditNameSubmitAllClickListener;
import unnamed.EditNameSubmitClickListener;

/**
 * Fragment form of EditTextNumberDialog: a title, one text or number field, OK, Cancel and an
 * optional Delete. OK and Delete hand the text and actionCode to a host activity that implements
 * FragmentEditNameDialogListener, Delete with true as the last argument. Everything it is given
 * travels in the fragment arguments, so a re-created dialog keeps it.
 */
public class FragmentEditNameDialog extends DialogFragment {

	public interface FragmentEditNameDialogListener {
		void onFinishEditDialog(String inputText, int actionCode, boolean deletePressed);
	}

	public EditText mEditText;
	public int actionCode;
	/** The last text the currency watcher wrote, so it skips its own change. */
	public String current = "";

	public FragmentEditNameDialog() {
	}

	public FragmentEditNameDialog(String title, String text, String hint, int actionCode, boolean textInput) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("text", text);
		args.putString("hint", hint);
		args.putInt("actionCode", actionCode);
		args.putBoolean("textInput", textInput);
		setArguments(args);
	}

	public FragmentEditNameDialog(String title, String text, String hint, int actionCode, boolean textInput, boolean showDeleteButton) {
		this(title, text, hint, actionCode, textInput);
		getArguments().putBoolean("showDeleteButton", showDeleteButton);
	}

	public FragmentEditNameDialog(String title, String text, String hint, int actionCode, boolean textInput, boolean showDeleteButton,
			boolean currencyField) {
		this(title, text, hint, actionCode, textInput, showDeleteButton);
		getArguments().putBoolean("currencyField", currencyField);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		actionCode = args.getInt("actionCode");
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(args.getBoolean("textInput") ? R.layout.input_dialog : R.layout.number_dialog, container, false);
		mEditText = (EditText) view.findViewById(R.id.inputEditText);
		((TextView) view.findViewById(R.id.alert_title_texview)).setText(args.getString("title"));
		mEditText.setText(args.getString("text"));
		mEditText.setHint(args.getString("hint"));
		if (args.getBoolean("currencyField")) {
			mEditText.addTextChangedListener(new CurrencyTextWatcher(this));
		}
		mEditText.requestFocus();
		int deleteVisibility = args.getBoolean("showDeleteButton") ? View.VISIBLE : View.GONE;
		view.findViewById(R.id.alertDeleteButton).setVisibility(deleteVisibility);
		view.findViewById(R.id.deleteButtonDivider).setVisibility(deleteVisibility);
		((Button) view.findViewById(R.id.alertOkButton)).setOnClickListener(new EditNameSubmitClickListener(this));
		((Button) view.findViewById(R.id.alertCancelButton)).setOnClickListener(new EditNameCancelClickListener(this));
		((Button) view.findViewById(R.id.alertDeleteButton)).setOnClickListener(new EditNameSubmitAllClickListener(this));
		return view;
	}

}
