/*
 * A long press on a recipe photo opens the photo menu, as a popup above API level 10 or an alert
 * otherwise. It returns true, which consumes the long press.
 */
package unnamed;

import android.view.View;

import java.util.Map;

final class PhotoLongClickListener5
    implements android.view.View.OnLongClickListener
{
    @Override
    public final boolean onLongClick(View photoView)
    {
    	Map tagMap = (Map)photoView.getTag();
    	if(android.os.Build.VERSION.SDK_INT > 10)
            fragment.fragment.showPhotoPopupMenu(photoView, tagMap);
        else
            fragment.fragment.showPhotoAlertMenu(tagMap);
        return true;
    }

    PhotoLongClickListener5(RecipeListAdapter recipeListAdapter) {
		this.fragment = recipeListAdapter;
	}

	private RecipeListAdapter fragment;
}
