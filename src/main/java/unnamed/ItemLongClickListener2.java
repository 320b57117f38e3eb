/*
 * On a long press in the fragment's item list, marks the fragment's position active in the hosting
 * activity and opens the item editor in edit mode for the pressed item, passing its id, category,
 * cart state, and the list id and name. Header rows open nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.EditItemVO;

public final class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	
	private ItemViewFragment fragment;

	public ItemLongClickListener2(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

		((ItemViewMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		
		Log.d(fragment.TAG, "long pressed on item **********************************");
		// The position indexes fragment.itemList directly, so adapter rows must match that list
		// one to one, headers included.
		EditItemVO itemVO = fragment.itemList.get(position);
		boolean headerElement = itemVO.isHeaderElement();

		Log.d(fragment.TAG, "long pressed on item **********************************, headerElement :" + headerElement);
		if (!headerElement) {
			Intent myIntent = new Intent(fragment.context, EditItemActivity.class);
			Bundle b = new Bundle();
			b.putString("mode", "edit");
			b.putLong("listId", fragment.listId);
			b.putString("isInList", itemVO.getInCart());
			b.putString("from", "itemView");

			b.putLong("itemId", itemVO.getItemId());

			b.putLong("categoryId", itemVO.getCategoryId());
			b.putString("listName", fragment.defaultListName);
			myIntent.putExtras(b);
			fragment.getActivity().startActivityForResult(myIntent, 1);
		}

		// Returning true consumes the long press even on header rows, so no ordinary click follows
		// it.
		return true;
	}
}
