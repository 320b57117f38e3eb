package unnamed;

import android.view.View;

/**
 * Tapping an ingredient's quantity badge passes the row to the fragment, as a tap on its name or
 * in-list icon does.
 */
final class QtyBadgeClickListener implements View.OnClickListener {
	private RecipeItemAdapter adapter;

	QtyBadgeClickListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		this.adapter.fragment.recipeItemTappedEvent(v);
	}
}
