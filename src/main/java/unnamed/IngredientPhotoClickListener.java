package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.ZoomPhotoActivity;
import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

/**
 * Opens the zoom screen only for ingredients whose photo is stored locally ("Y"). Otherwise a tap
 * does nothing.
 */
final class IngredientPhotoClickListener implements View.OnClickListener {
	private RecipeItemAdapter adapter;

	IngredientPhotoClickListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	public final void onClick(View v) {
		final Map<String, Object> selectedViewMap = (Map<String, Object>) v.getTag();
		if (selectedViewMap != null) {
			int position = (Integer) selectedViewMap.get("position");
			RecipeItemVO recipeItem = this.adapter.fragment.recipeItemList.get(position);
			String photoExists = recipeItem.getHasPhotoLocally();
			if (photoExists != null && photoExists.equals("Y")) {
				Intent intent = new Intent(this.adapter.activity, ZoomPhotoActivity.class);
				Bundle b = new Bundle();
				b.putString("photoLocation", recipeItem.getPhotoLocation());
				intent.putExtras(b);
				this.adapter.fragment.startActivity(intent);
			}
		}
	}
}
