package unnamed;

import android.view.View;

/**
 * Tapping an ingredient's in-list icon passes the row to the fragment, as a tap on its name or
 * quantity badge does.
 */
final class IngredientInListClickListener implements View.OnClickListener {
	private RecipeItemAdapter adapter;

	IngredientInListClickListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		this.adapter.fragment.recipeItemTappedEvent(v);
	}
}
