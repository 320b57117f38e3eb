package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;

import java.util.Map;

/**
 * A long press on a non-header row opens the item editor in edit mode for this list. On a header
 * row nothing opens, but the press is still consumed.
 */
final class NameLongClickListener implements View.OnLongClickListener {
	private ShoppingListAdapter2 adapter;

	NameLongClickListener(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View view) {
		Map<String, Object> cartMap = (Map<String, Object>) view.getTag();
		int position = ((Integer) cartMap.get("position")).intValue();
		CartVO item = adapter.fragment.shoppingLists.get(position);
		if (!item.isHeaderElement()) {
			((ShoppingListMainActivity) adapter.fragment.getActivity()).setActivePosition(this.adapter.fragment.position);
			Intent editItemIntent = new Intent(adapter.activity, EditItemActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("mode", "edit");
			mBundle.putLong("listId", adapter.fragment.listId);
			mBundle.putString("isInList", "Y");
			mBundle.putString("from", "shoppingList");
			mBundle.putLong("itemId", item.getItemId());
			mBundle.putLong("categoryId", item.getCategoryId());
			editItemIntent.putExtras(mBundle);
			// Started through the hosting activity with request code 1, so that activity receives
			// the result.
			adapter.fragment.getActivity().startActivityForResult(editItemIntent, 1);
		}
		return true;
	}
}
