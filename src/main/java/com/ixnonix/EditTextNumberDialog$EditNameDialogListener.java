package com.ixnonix;

public interface EditTextNumberDialog$EditNameDialogListener {
	/**
	 * actionCode echoes the code the dialog was built with.
	 */
	void onFinishEditDialog(String inputText, int actionCode, boolean saveOrCancel);
}
