/*
 * Adds the search result held in searchSelectedCartVO to the current list. Quantity comes from the
 * '~' segment of the search text and defaults to 1. An itemId of -1 makes it store a new item
 * first, with any size from the '#' segment. Either way the item goes into the cart with the
 * result's priority, a short message shows, and then the search box is reset or the list reloaded.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.EditItemVO;

public final class SearchAddClickListener5 implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public SearchAddClickListener5(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.inSearchAddMode = true;
		fragment.addImageView.setVisibility(View.GONE);
		
		String itemNameqty = fragment.searchTextView.getText().toString();
		float quantity = -1;
		
		// quantity is the text after '~', up to the next '|' or the end of the search text
		try {
			// For "milk|~2|#5" the text after '~' is "2|#5", whose '|' is at 1, so "2" is read.
			// With no '|' after '~', indexOf gives -1, the end index lands before the start and
			// substring throws, which leaves -1.
			String dblTest = itemNameqty.substring(itemNameqty.indexOf("~") + 1, itemNameqty.indexOf("~") + 1 + itemNameqty.substring(itemNameqty.indexOf("~") + 1, itemNameqty.length()).indexOf("|"));
			
			if (Utility.isFloat(dblTest)) {
				quantity = Float.parseFloat(dblTest);
			} else {
				quantity = -1;
			}
		} catch (Exception e) {
			quantity = -1;
		}

		
		
		// The fallback reads from '~' to the end, which handles a final segment such as "milk|~2";
		// with no '~' at all the whole text is tested, and non-numeric text keeps -1.
		if (quantity == -1){
			try {
				String dblTest = itemNameqty.substring(itemNameqty.indexOf("~") + 1, itemNameqty.length());
				if (Utility.isFloat(dblTest)) {
					quantity = Float.parseFloat(dblTest);
				}
			} catch (Exception e) {
			}
		}
		
		// Any unparsed quantity, and a typed value of exactly -1, ends up as 1.
		if (quantity == -1) {
			quantity = 1;
		}
		
		
		if (fragment.searchSelectedCartVO.getItemId() == -1) {
			// this is new item
			EditItemVO editItem = new EditItemVO();
			editItem.setCategoryId(fragment.searchSelectedCartVO.getCategoryId());
			editItem.setItemName(fragment.searchSelectedCartVO.getItemName());
			float itemSizeSearch = -1;
			// item size is the text after '#', up to the next '|' or the end of the search text
			try {
				// Size is read the same way from the '#' segment; itemSizeSearch only records
				// whether this bounded read succeeded, and setItemSize is called only for numeric
				// text.
				String dblTest = itemNameqty.substring(itemNameqty.indexOf("#") + 1, itemNameqty.indexOf("#") + 1 + itemNameqty.substring(itemNameqty.indexOf("#") + 1, itemNameqty.length()).indexOf("|"));
				
				if (Utility.isFloat(dblTest)) {
					editItem.setItemSize(Float.parseFloat(dblTest));
					itemSizeSearch = Float.parseFloat(dblTest);
				} else {
					itemSizeSearch = -1;
				}
			} catch (Exception e) {
				itemSizeSearch = -1;
			}
			
			if (itemSizeSearch == -1){
				try {
					// Covers a '#' segment that ends the text; if that is not numeric either, no
					// size is set.
					String dblTest = itemNameqty.substring(itemNameqty.indexOf("#") + 1, itemNameqty.length());
					if (Utility.isFloat(dblTest)) {
						editItem.setItemSize(Float.parseFloat(dblTest));
					}
				} catch (Exception e) {
				}
			}
			editItem.setQuantity(quantity);
			editItem.setItemUnitTypeId(fragment.searchSelectedCartVO.getUnitId());
			
			long newId = fragment.itemDAO.addItem(editItem);
			Utility.startPostNewSync(fragment.context);
			
			// A return of 0 skips the cart add, the message and the reset, but the selection is
			// still cleared below.
			if (newId != 0) {
				editItem.setItemId(newId);
				fragment.shoppingListDAO.addItemToCartWithQuantity(newId, editItem.getQuantity(), fragment.searchSelectedCartVO.getPriority(), fragment.listId, fragment.autoSubtractInventoryStock );
				Utility.startPostNewSync(fragment.context);
				
				if (fragment.appMsg != null) {
					fragment.appMsg.cancel();
				}
					fragment.appMsg = AppMessage.makeText(fragment.getActivity(), "Item: '" + fragment.searchSelectedCartVO.getItemName() + "' Added To List", AppMessage.STYLE_DEFAULT);
					fragment.appMsg.setGravity(Gravity.TOP);
					fragment.appMsg.setDuration(1300);
					fragment.appMsg.show();			

				// Without searchFinish the box is cleared back to name search and the done button
				// is shown for another entry; with it, the whole list and the activity page
				// reload.
				if (!fragment.searchFinish){
					fragment.searchTypeList.clear();
					fragment.searchTypeList.add("name");
					fragment.searchType = "name";
					fragment.scrollEnabled = false;
					fragment.searchStringToAppend = "";
					fragment.enableAllSearchOptionButtons();
					fragment.searchTextView.setText("");
					fragment.searchDoneButton.setVisibility(View.VISIBLE);
				} else {
					fragment.searchTypeList.clear();
					fragment.searchType = "name";
					fragment.refreshListAll();
					((ShoppingListMainActivity)fragment.getActivity()).refreshView(fragment.position);
				}
				Utility.startPostNewSync(fragment.context);
			}
		} else {
			fragment.shoppingListDAO.addItemToCartWithQuantity(fragment.searchSelectedCartVO.getItemId(), quantity, fragment.searchSelectedCartVO.getPriority(), fragment.listId, fragment.autoSubtractInventoryStock );
			Utility.startPostNewSync(fragment.context);
			
			if (fragment.appMsg != null) {
				fragment.appMsg.cancel();
			}
				fragment.appMsg = AppMessage.makeText(fragment.getActivity(), "Item: '" + fragment.searchSelectedCartVO.getItemName() + "' Added To List", AppMessage.STYLE_DEFAULT);
				fragment.appMsg.setGravity(Gravity.TOP);
				fragment.appMsg.setDuration(1300);
				fragment.appMsg.show();			

			if (!fragment.searchFinish){
				fragment.searchTypeList.clear();
				fragment.searchTypeList.add("name");
				fragment.scrollEnabled = false;
				fragment.searchType = "name";
				fragment.searchStringToAppend = "";
				fragment.enableAllSearchOptionButtons();
				fragment.searchTextView.setText("");
				fragment.searchDoneButton.setVisibility(View.VISIBLE);
			} else {
				fragment.searchTypeList.clear();
				fragment.searchType = "name";
				fragment.refreshListAll();
				((ShoppingListMainActivity)fragment.getActivity()).refreshView(fragment.position);
			}
			Utility.startPostNewSync(fragment.context);
		}
		


		// searchSelectedCartVO must be set again before the next click.
		fragment.searchSelectedCartVO = null;
		fragment.searchFinish = false;
		
	}
}
