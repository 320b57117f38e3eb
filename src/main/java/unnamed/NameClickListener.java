package unnamed;

import android.view.View;

/**
 * Tapping an ingredient's name passes the row to the fragment, as a tap on its in-list icon or
 * quantity badge does.
 */
final class NameClickListener implements View.OnClickListener {
	private RecipeItemAdapter adapter;

	NameClickListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		this.adapter.fragment.recipeItemTappedEvent(v);
	}
}
