package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;

import unnamed.DialogNoOpListener;

public class AlertDialogManager {
	/**
	 * Function to display simple Alert Dialog
	 * @param context - application context
	 * @param title - alert dialog title
	 * @param message - alert message
	 * @param status - success/failure (used to set icon)
	 * 				 - pass null if you don't want icon
	 * */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
        
        // The Boolean is unboxed only after the null check. A null status shows no icon, true uses
        // success and false uses fail.
        if(status != null){        // Setting alert dialog icon
        		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);}
        // Setting OK Button
        alertDialog.setButton("OK", new DialogNoOpListener(this));
 
        // Showing Alert Message
        alertDialog.show();
	}
}
