/*
 * Handles a tap on a recipe photo. If the tag map holds a photo path whose image exists, it opens
 * the zoom screen with that path. Otherwise it shows the photo menu, as a popup on API levels
 * above 10 and as an alert on older ones.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Map;

final class PhotoClickListener3
    implements android.view.View.OnClickListener
{
    @Override
    public final void onClick(View photoView)
    {
    	// The tag is the map built in RecipeListAdapter.getView, with the keys "recipeId",
    	// "position" and "photoLocation".
    	Map tagMap = (Map)photoView.getTag();
        String photoLocation = (String)tagMap.get("photoLocation");
        if(photoLocation != null && Utility.checkIfImageExists(fragment.activity, photoLocation))
        {
            Intent intent = new Intent(fragment.activity, com.ixnonix.ZoomPhotoActivity.class);
            Bundle b = new Bundle();
            b.putString("photoLocation", photoLocation);
            intent.putExtras(b);
            fragment.fragment.startActivity(intent);
        }
        else if(android.os.Build.VERSION.SDK_INT > 10)
            fragment.fragment.showPhotoPopupMenu(photoView, (Map)photoView.getTag());
        else
            fragment.fragment.showPhotoAlertMenu((Map)photoView.getTag());
    }

    PhotoClickListener3(RecipeListAdapter recipeListAdapter) {
		this.fragment = recipeListAdapter;
	}

	private RecipeListAdapter fragment;
}
