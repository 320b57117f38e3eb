/*
 * Switches the edit screen between basic and advanced modes. Each click flips the activity's
 * editModeBasic flag, writes it to preferences through the shared editor, and swaps the toggle
 * button's background. It then shows or hides the advanced sections to match the new mode.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class BasicAdvancedToggleListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public BasicAdvancedToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		
        if (activity.editModeBasic) {
        	activity.editModeBasic = false;//turn to false
        	// The preference is only staged here; the commit after the branch saves it.
        	activity.editor.putBoolean("editModeBasic", false);
        	activity.toggleBasicAdvancedButton.setBackgroundResource(Utility.getDrawableId(activity.context, "edit_toggle_adv_button"));
        } else {
        	activity.editModeBasic = true;//turn to true
        	activity.editor.putBoolean("editModeBasic", true);
        	activity.toggleBasicAdvancedButton.setBackgroundResource(Utility.getDrawableId(activity.context, "edit_toggle_button"));
        }
        
        // Committing persists the flipped flag, so the chosen mode is stored in preferences.
        activity.editor.commit();
        
        // Basic mode hides the notes, tags, tax and coupon sections whatever the item's state.
        if (activity.editModeBasic) {
        	
    		activity.taxMainLayout.setVisibility(View.GONE);
    		activity.itemNoteLabel.setVisibility(View.GONE);
    		activity.itemNoteEditText.setVisibility(View.GONE);
    		activity.itemTagLayout.setVisibility(View.GONE);
    		activity.itemTagHeaderLayout.setVisibility(View.GONE);
    		
    		activity.listNoteLabel.setVisibility(View.GONE);
    		activity.listNoteEditText.setVisibility(View.GONE);
    		activity.listItemTagHeaderLayout.setVisibility(View.GONE);
    		activity.listItemTagLayout.setVisibility(View.GONE);
            
    		activity.taxShadow.setVisibility(View.GONE);
            
    		activity.couponShadow.setVisibility(View.GONE);
    		activity.couponMainLayout.setVisibility(View.GONE);
			
		} else {

    		activity.itemNoteLabel.setVisibility(View.VISIBLE);
    		activity.itemNoteEditText.setVisibility(View.VISIBLE);
    		
    		activity.itemTagLayout.setVisibility(View.VISIBLE);
    		activity.itemTagHeaderLayout.setVisibility(View.VISIBLE);
    		activity.listNoteLabel.setVisibility(View.VISIBLE);
    		activity.listNoteEditText.setVisibility(View.VISIBLE);
    		activity.listItemTagHeaderLayout.setVisibility(View.VISIBLE);
    		activity.listItemTagLayout.setVisibility(View.VISIBLE);
    		
            // Tax and coupon sections reappear only when isInList is "Y"; otherwise they keep the
            // hidden state set by basic mode.
            if (activity.isInList.equals("Y")) {
        		activity.taxMainLayout.setVisibility(View.VISIBLE);
        		activity.taxShadow.setVisibility(View.VISIBLE);
        		activity.couponShadow.setVisibility(View.VISIBLE);
        		activity.couponMainLayout.setVisibility(View.VISIBLE);
			}
            
            // Coming from the item view also brings back the tax section, but the coupon section
            // stays as it was.
            if(activity.from.equals("itemView")){
        		activity.taxMainLayout.setVisibility(View.VISIBLE);
        		activity.taxShadow.setVisibility(View.VISIBLE);
            }
			
		}


	}
}
