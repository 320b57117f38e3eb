package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

/**
 * The row's menu button stores the row's tag map in menuContextValues, then shows the ingredient
 * menu: a popup from API 11, an alert before.
 */
final class IngredientMenuButtonClickListener implements View.OnClickListener {
	private RecipeItemAdapter adapter;

	IngredientMenuButtonClickListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	public final void onClick(View v) {
		this.adapter.fragment.menuContextValues = (Map<String, Object>) v.getTag();
		if (Build.VERSION.SDK_INT > 10) {
			this.adapter.fragment.showItemPopupMenu(v, this.adapter.fragment.menuContextValues);
		} else {
			this.adapter.fragment.showItemAlertMenu(this.adapter.fragment.menuContextValues);
		}
	}
}
