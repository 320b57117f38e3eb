/*
 * Wraps a platform ProgressDialog in a support DialogFragment. newInstance stores the title and
 * message in the fragment arguments, and onCreateDialog reads them back whenever the dialog is
 * built, so a recreated fragment shows the same text. Both show overrides keep an
 * IllegalStateException from reaching the caller.
 */
package com.ixnonix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

public class ProgressDialogFragment extends DialogFragment {
	
	public static ProgressDialogFragment newInstance(String title, String msg) {
		ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", msg);
        frag.setArguments(args);
        return frag;
    }
 
    @Override
    public ProgressDialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String msg = getArguments().getString("message");
 
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // A null title removes the title bar; the feature is requested before the dialog gets its
        // content.
        if(title == null) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set dialog title
        dialog.setTitle(title);
 
        // Set dialog message
        dialog.setMessage(msg);
        // Display dialog
        dialog.show();
 
        return dialog;
    }
 
    @Override
    public int show(FragmentTransaction transaction,String tag){
        // Stays -1 when super.show throws, which tells the caller no commit happened; otherwise it
        // holds the id that the transaction commit returned.
        int value = -1;
        try{
            value = super.show(transaction, tag);
        }catch (IllegalStateException e){
            // ignored
        }
        return value;
    }
 
    @Override
    public void show(FragmentManager manager, String tag){
        try{
            super.show(manager, tag);
        }catch (IllegalStateException e){
            // ignored
        }
    }

}
