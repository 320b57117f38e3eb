/*
 * Opens the edit screen for a long-pressed list row, passing the list id and the row's item and
 * category ids as extras; header rows are ignored. The host activity first records the fragment's
 * position as active, and the edit screen is started for a result with request code 1, which is
 * delivered to the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;

public final class ItemLongClickListener3 implements AdapterView.OnItemLongClickListener
{

    private ShoppingListFragment fragment = null;

    public ItemLongClickListener3(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
    {
	CartVO element = fragment.shoppingLists.get(position);
	if (!element.isHeaderElement())
	{
	    ((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
	    Intent newShoppingActivityIntent = new Intent(fragment.context, EditItemActivity.class);
	    Bundle b = new Bundle();
	    b.putString("mode", "edit");
	    b.putLong("listId", fragment.listId);
	    b.putString("isInList", "Y");
	    b.putString("from", "shoppingList");
	    b.putLong("itemId", element.getItemId());
	    b.putLong("categoryId", element.getCategoryId());
	    newShoppingActivityIntent.putExtras(b);
	    fragment.getActivity().startActivityForResult(newShoppingActivityIntent, 1);
	}
	// True marks the long press as consumed, header rows included.
	return true;
    }
}
