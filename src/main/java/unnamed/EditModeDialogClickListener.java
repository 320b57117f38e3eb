/*
 * Dialog handler where choice 0 flips the fragment's edit mode and redraws the visible rows; any
 * other choice does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RecipeFragment;

public final class EditModeDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int option)
    {
        switch(option)
        {
        case 0:
        	// Both branches refresh, so the effect is editMode = !editMode followed by a single
        	// refresh.
        	if(!fragment.editMode)
        	{
        		fragment.editMode = true;
            	fragment.refreshListVisibleOnly();
        	}
        	else
        	{
        		fragment.editMode = false;
            	fragment.refreshListVisibleOnly();
        	}
        	
            break;
            default:
                break;
        }
    }

    private RecipeFragment fragment;
    
    public EditModeDialogClickListener(RecipeFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
