package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditRecipeItemActivity;
import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

/**
 * A long press on an ingredient opens its edit screen. Header rows do nothing but still consume the
 * press.
 */
final class IngredientNameLongClickListener implements View.OnLongClickListener {
	private RecipeItemAdapter adapter;

	IngredientNameLongClickListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	public final boolean onLongClick(View v) {
		int position = (Integer) ((Map<String, Object>) v.getTag()).get("position");
		RecipeItemVO recipeItem = this.adapter.fragment.recipeItemList.get(position);
		if (!recipeItem.isHeaderElement()) {
			Intent intent = new Intent(this.adapter.activity, EditRecipeItemActivity.class);
			Bundle b = new Bundle();
			b.putLong("itemId", recipeItem.getItemId());
			b.putLong("recipeId", recipeItem.getRecipeId());
			b.putString("itemName", recipeItem.getItemName());
			b.putString("mode", "edit");
			intent.putExtras(b);
			// Request code 2000 makes the fragment rebuild the list when the screen returns.
			this.adapter.fragment.startActivityForResult(intent, 2000);
		}
		return true;
	}
}
