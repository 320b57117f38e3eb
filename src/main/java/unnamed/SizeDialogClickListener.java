/*
 * Fills the size field from a nine-entry choice dialog. Positions 0 to 8 write fixed decimal
 * strings, from "0.13" up to "0.88", into sizeEditText and replace any typed text. Any other
 * position leaves the field unchanged. Setting the text also fires any text watchers attached to
 * that field.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditItemActivity;

public final class SizeDialogClickListener implements DialogInterface.OnClickListener {

	private EditItemActivity activity;
	
	public SizeDialogClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
    	switch (which) {
		case 0:
			activity.sizeEditText.setText("0.13");
			break;
		case 1:
    		activity.sizeEditText.setText("0.25");
    		break;
		case 2:
    		activity.sizeEditText.setText("0.33");
    		break;
		case 3:
    		activity.sizeEditText.setText("0.38");
    		break;
		case 4:
    		activity.sizeEditText.setText("0.5");
    		break;
		case 5:
    		activity.sizeEditText.setText("0.62");
    		break;
		case 6:
    		activity.sizeEditText.setText("0.66");
    		break;
		case 7:
    		activity.sizeEditText.setText("0.75");
    		break;
		case 8:
    		activity.sizeEditText.setText("0.88");
    		break;
    	} 
	}

}
