/*
 * Opens the item editor in create mode when its view is clicked, after marking the fragment's
 * position as active in the hosting activity. The new-item defaults are sent twice, as separate
 * bundle extras and as a serializable EditItemVO, and both carry the fragment's list and category
 * ids.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.EditItemVO;

public final class AddItemClickListener implements View.OnClickListener {
	
	private ItemViewFragment fragment;

	public AddItemClickListener(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((ItemViewMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		Intent myIntent = new Intent(fragment.context, EditItemActivity.class);
		Bundle extras = new Bundle();

		// An item id of -1 marks an item with no stored record yet; the EditItemVO below carries
		// the same sentinel.
		extras.putLong("itemId", -1l);
		extras.putString("itemName", "");
		extras.putLong("categoryId", fragment.categoryId);
		extras.putString("categoryName", "");
		extras.putString("mode", "create");
		extras.putString("from", "itemView");
		extras.putString("isInList", "N");
		extras.putLong("listId", fragment.listId);
		extras.putString("listName", fragment.defaultListName);
		extras.putBoolean("addToPantry", false);

		EditItemVO editItemVO = new EditItemVO();
		editItemVO.setShoppingListId(fragment.listId);
		editItemVO.setItemName("");
		editItemVO.setItemId(-1l);
		editItemVO.setInList("N");
		editItemVO.setHasPhoto("N");
		editItemVO.setCategoryId(fragment.categoryId);
		extras.putSerializable("editItemVO", editItemVO);

		myIntent.putExtras(extras);

		// Started from the activity rather than the fragment, so the result for request code 1 is
		// delivered to the activity's onActivityResult.
		fragment.getActivity().startActivityForResult(myIntent, 1);
	}
}
