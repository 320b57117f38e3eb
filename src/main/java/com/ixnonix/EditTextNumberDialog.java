/*
 * Shows a full-window dialog with a title, one input field and OK, Cancel and optional Delete
 * buttons. The constructors store the label, initial text, hint, action code, the layout choice
 * and either a custom OK label or the delete flag. onCreate inflates input_dialog or
 * number_dialog, applies those values, focuses the field and forces the soft keyboard open. The
 * buttons go to separate listeners that receive the dialog. The keyboard's Enter or Done action is
 * handled here: it hides the keyboard, hands the text and actionCode to the activity through
 * EditNameDialogListener with false, then dismisses.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import unnamed.EditDialogCancelClickListener;
import unnamed.EditDialogConfirmClickListener;
import unnamed.EditDialogOkClickListener;

/*
 *************************
 * This class is used to show a custom alert dialog 
 * That will allow the user to edit or create a value
*/

public class EditTextNumberDialog extends Dialog implements
OnEditorActionListener {

	/**
	 * Used to reach the InputMethodManager service in onCreate, onEditorAction and onStop.
	 */
	public Context context;
	/**
	 * This must implement EditTextNumberDialog.EditNameDialogListener, since onEditorAction casts
	 * it. The one-argument constructor leaves it null.
	 */
	public Activity activity = null;
	public EditText mEditText;
	private String label;
	private String name;
	private String hint;
	/**
	 * Passed back unchanged with the text in onFinishEditDialog.
	 */
	public int actionCode;
	/**
	 * true inflates input_dialog, false inflates number_dialog.
	 */
	private boolean textInput;
	private Button saveButton, cancelButton, deleteButton;
	private View deleteButtonDivider;
	private TextView titleTextView;
	/**
	 * When non-null, this replaces the OK button label and recolors the title to #D05347.
	 */
	private String actionButtonText;
	private boolean showDeleteButton = false;
	
	/**
	 * Leaves label, name and hint null, actionCode 0 and textInput false, so onCreate inflates
	 * number_dialog.
	 */
	public EditTextNumberDialog(Context context) {
		super(context);
		this.context = context;
	}
	

	public EditTextNumberDialog(Context context, Activity activity, String label, String name, String hint, int actionCode, boolean textInput) {
		super(context);
		this.label = label;
		this.name = name;
		this.hint = hint;
		this.actionCode = actionCode;
		this.textInput = textInput;
		this.context = context;
		this.activity = activity;
	}
	
	/**
	 * Same as the previous constructor, plus a replacement label for the OK button.
	 */
	public EditTextNumberDialog(Context context, Activity activity, String label, String name, String hint, int actionCode, boolean textInput, String actionButtonText) {
		super(context);
		this.label = label;
		this.name = name;
		this.hint = hint;
		this.actionCode = actionCode;
		this.textInput = textInput;
		this.context = context;
		this.activity = activity;
		this.actionButtonText = actionButtonText;
	}
	
	/**
	 * Same as the seven-argument constructor, plus whether the Delete button and its divider are
	 * shown.
	 */
	public EditTextNumberDialog(Context context, Activity activity, String label, String name, String hint, int actionCode, boolean textInput, boolean showDeleteButton) {
		super(context);
		this.label = label;
		this.name = name;
		this.hint = hint;
		this.actionCode = actionCode;
		this.textInput = textInput;
		this.context = context;
		this.activity = activity;
		this.showDeleteButton = showDeleteButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = getWindow();
		// A full-size window with a transparent background leaves all visible framing to the
		// inflated layout.
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		if (textInput) 
		{
			setContentView(R.layout.input_dialog);
		} 
		else 
		{
			setContentView(R.layout.number_dialog);
		}
		// Both layouts must define every id looked up here, because the lookups do not depend on
		// textInput.
		mEditText = (EditText) findViewById(R.id.inputEditText);
		titleTextView =  (TextView) findViewById(R.id.alert_title_texview);
		saveButton =  (Button) findViewById(R.id.alertOkButton);
		cancelButton =  (Button) findViewById(R.id.alertCancelButton);
		deleteButton =  (Button) findViewById(R.id.alertDeleteButton);
		deleteButtonDivider =  (View) findViewById(R.id.deleteButtonDivider);

		if(this.actionButtonText != null)
		{
			saveButton.setText(this.actionButtonText);
			titleTextView.setTextColor(Color.parseColor("#D05347"));
		}
		
		// The Delete button and its divider are always shown or hidden together.
		if(this.showDeleteButton)
		{
			deleteButton.setVisibility(View.VISIBLE);
			deleteButtonDivider.setVisibility(View.VISIBLE);
		}
		else
		{
			deleteButton.setVisibility(View.GONE);
			deleteButtonDivider.setVisibility(View.GONE);    
		}
		

		
		titleTextView.setText(label);
		mEditText.setText(name);
		mEditText.setHint(hint);
		mEditText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		// KEYCODE_ENTER is used as the IME action id, and onEditorAction compares actionId against
		// that same value.
		mEditText.setImeActionLabel("Save", KeyEvent.KEYCODE_ENTER);
		mEditText.setOnEditorActionListener(this);
		saveButton.setOnClickListener(new EditDialogOkClickListener(EditTextNumberDialog.this));
		cancelButton.setOnClickListener(new EditDialogCancelClickListener(EditTextNumberDialog.this));
		deleteButton.setOnClickListener(new EditDialogConfirmClickListener(EditTextNumberDialog.this));

		
	}

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.d("FragmentEditNameDialog", "onEditorAction, actionId is :" + actionId);
		boolean result = false;
		// Accepts either that custom id or IME_ACTION_DONE; any other action returns false so the
		// default handling still runs.
		if (actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {

			// Return input text to activity
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
			EditTextNumberDialog.EditNameDialogListener activity = (EditTextNumberDialog.EditNameDialogListener) this.activity;
			activity.onFinishEditDialog(mEditText.getText().toString(), actionCode, false);
			// Dismissed only after the activity callback returns.
			this.dismiss();
			result = true;
		}

		return result;
	}
	
	@Override
	public void onStop() {
		// Relies on mEditText having been set in onCreate, since its window token is used to hide
		// the keyboard.
		super.onStop();
		
		InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imgr.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);     
	}

	/**
	 * The callback the owning activity implements; the Enter path in this class passes false as
	 * the third argument.
	 */
	public interface EditNameDialogListener {
		void onFinishEditDialog(String inputText, int actionCode, boolean saveOrCancel);
	}

}
