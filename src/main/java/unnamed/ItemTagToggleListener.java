/*
 * Shows or hides the item tag controls with the switch and records on the edited item whether a
 * tag is set.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.ixnonix.EditItemActivity;

public final class ItemTagToggleListener implements CompoundButton.OnCheckedChangeListener {
	private EditItemActivity activity;
	
	public ItemTagToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
        if (paramAnonymousBoolean) {
    		activity.itemTagSpinner.setVisibility(View.VISIBLE);
    		activity.addItemTagButton.setVisibility(View.VISIBLE);
            
    		// The edit button stays hidden when the tag list is null or empty, because there is no
    		// tag to edit.
    		if ((activity.itemTags == null) || (activity.itemTags.size() == 0))  {
        		activity.editItemTagButton.setVisibility(View.GONE);   			
			} else {
        		activity.editItemTagButton.setVisibility(View.VISIBLE); 
			}
    		activity.editItemVO.setItemTagExists(true);
		} else {
    		activity.itemTagSpinner.setVisibility(View.GONE);
    		activity.addItemTagButton.setVisibility(View.GONE); 
    		activity.editItemTagButton.setVisibility(View.GONE); 
    		activity.editItemVO.setItemTagExists(false);    
    		// Switching off also resets the stored tag to 0, so no earlier tag stays on the item.
    		activity.editItemVO.setItemTag(0L);
		}

	}
}
