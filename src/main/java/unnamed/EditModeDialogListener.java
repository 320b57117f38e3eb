/*
 * Toggles the rewards fragment's edit mode from a dialog choice, then redraws only the visible
 * list rows so they pick up the new mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RewardsFragment;

public final class EditModeDialogListener implements DialogInterface.OnClickListener {
	   private RewardsFragment fragment;

  	public EditModeDialogListener(RewardsFragment fragment) {
  		   this.fragment = fragment;
	}
	   
    @Override
    public final void onClick(DialogInterface dialog, int item) {
	      // Only the first item acts. Any other index is ignored and leaves the mode unchanged.
	      switch (item) {
		      case 0:
		    	  if(!fragment.editMode) {
		    		  fragment.editMode = true;
		    		  fragment.refreshListVisibleOnly();
		    	  }else{
		    		  fragment.editMode = false;
		    		  fragment.refreshListVisibleOnly();
		    	  }
		      break;
	      }
	   }
}
