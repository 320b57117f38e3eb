/*
 * On a long press of a shopping list row, opens EditShoppingListActivity2 in edit mode with that
 * list's id, started from the fragment with request code 1. It returns true to consume the press,
 * so no normal click follows.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.ShopFragment;
import com.ixnonix.model.ShoppingListVO;

public final class ShopListLongPressEditor implements AdapterView.OnItemLongClickListener {
	
	public ShopListLongPressEditor(ShopFragment fragment) {
		this.fragment = fragment;    	
	}
	
	@Override
	public boolean onItemLongClick( AdapterView<?> av, View v, int pos, long id) {
		ErrorReporter.log("ShopFragment: Long pressed on List");
		// pos indexes fragment.shoppingLists directly, so that list must be in the same order as
		// the rows shown.
		ShoppingListVO shoppingListVO = fragment.shoppingLists.get(pos);
	    	final Intent iEditShoppingList = new Intent(fragment.context, EditShoppingListActivity2.class);
	    	final Bundle extras = new Bundle();
	    	extras.putString("mode", "edit");
	    	extras.putLong("listId", shoppingListVO.getId());
	    	iEditShoppingList.putExtras(extras);
	    	fragment.startActivityForResult(iEditShoppingList, 1);
					
		return true;
	}	
		
	private ShopFragment fragment;

}
