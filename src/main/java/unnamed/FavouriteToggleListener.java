/*
 * Flips the item's favourite flag between "N" and "Y" and swaps the star icon to match.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class FavouriteToggleListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public FavouriteToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
        // isFav is true when the item is not yet a favourite and is about to become one; any value
        // other than "N" counts as favourite and turns to "N".
        boolean isFav = activity.editItemVO.getFavourite().equals("N") ? true : false;
    	
        if (isFav) {
        	activity.favImageView.setImageResource(Utility.getDrawableId(activity.context, "ic_action_star_10"));
        	activity.editItemVO.setFavourite("Y");
		} else {
        	activity.favImageView.setImageResource(Utility.getDrawableId(activity.context, "ic_action_star_0"));
        	activity.editItemVO.setFavourite("N");   		
		}

	}
}
