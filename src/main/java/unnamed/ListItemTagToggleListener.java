/*
 * Shows or hides the list tag controls with the switch and records on the edited item whether a
 * list tag is set.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.ixnonix.EditItemActivity;

public final class ListItemTagToggleListener implements CompoundButton.OnCheckedChangeListener {
	private EditItemActivity activity;
	
	public ListItemTagToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
        if (paramAnonymousBoolean) {
    		activity.listItemTagSpinner.setVisibility(View.VISIBLE);
    		activity.addListItemTagButton.setVisibility(View.VISIBLE);
    		
    		// The edit button stays hidden when the list tag list is null or empty, because there
    		// is no tag to edit.
    		if ((activity.listTags == null) || (activity.listTags.size() == 0))  {
        		activity.editListItemTagButton.setVisibility(View.GONE); 
			} else {
				activity.editListItemTagButton.setVisibility(View.VISIBLE);
			}
    		activity.editItemVO.setListItemTagExists(true);
		} else {
    		activity.listItemTagSpinner.setVisibility(View.GONE);
    		activity.addListItemTagButton.setVisibility(View.GONE); 
    		activity.editListItemTagButton.setVisibility(View.GONE); 
    		activity.editItemVO.setListItemTagExists(false);
    		// Switching off also resets the stored list tag to 0, so no earlier tag stays on the
    		// item.
    		activity.editItemVO.setListItemTag(0L);
		}

	}
}
