/*
 * Toggles whether the checked-item group of the fragment's current list is collapsed, then redraws
 * the visible rows.
 */
package unnamed;

import android.view.View;

final class CollapseGroupClickListener implements View.OnClickListener {
	private ShoppingListAdapter2 adapter;

	CollapseGroupClickListener(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The key ends with listId, so each list keeps its own setting. The inverted value is
		// committed before the field flips, so both end up agreeing.
		adapter.fragment.editor.putBoolean("collapseCheckedItemGroup" + adapter.fragment.listId, !adapter.fragment.collapseCheckedItemGroup);
		adapter.fragment.editor.commit();
		adapter.fragment.collapseCheckedItemGroup = !adapter.fragment.collapseCheckedItemGroup;
		adapter.fragment.refreshListVisibleOnly();
	}
}
