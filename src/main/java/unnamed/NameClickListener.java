package unnamed;

import android.view.View;

/**
 * Tapping an ingredient's name, in-list icon or quantity badge passes the row to the fragment.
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
