/*
 * Applies one tapped suggestion row from the search dropdown to the item being added. The row's
 * cursor and position come from the view's tag. The row's name goes into the search box, and its
 * search_type decides which field of the shared searchSelectedCartVO it fills, which input layouts
 * show and which option button is disabled. Each tap also records its type in searchTypeList, so
 * repeated taps build up one item.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;

import com.ixnonix.model.CartVO;

import java.util.Map;
import java.util.StringTokenizer;

final class SearchOptionClickListener implements View.OnClickListener {
	
	private PantrySearchAdapter controller;
	
	 SearchOptionClickListener(PantrySearchAdapter controller) {
		 this.controller = controller;
	 }

	@Override
	public final void onClick(View v) {
		
	    	// Entering add mode hides the done buttons and the empty view and shows a four-second
	    	// hint at the top.
	    	this.controller.fragment.inSearchAddMode = true;
	    	
	    	this.controller.fragment.searchDoneButton.setVisibility(View.GONE);

	    	this.controller.fragment.emptyLayout.setVisibility(View.GONE);
	    	if(this.controller.fragment.appMsg != null) {
	    		this.controller.fragment.appMsg.cancel();
	    	}
	    	this.controller.fragment.appMsg = AppMessage.makeMessage(this.controller.fragment.getActivity(), "Pick from options or press + button to add",
					 AppMessage.INFO_STYLE);
	    	this.controller.fragment.appMsg.setGravity(Gravity.TOP);
	    	this.controller.fragment.appMsg.setDuration(4000);
	    	this.controller.fragment.appMsg.show();
			this.controller.fragment.doneButton.setVisibility(View.GONE);
			
	    	@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) v.getTag();
	    	Cursor cursor = (Cursor) map.get("cursor");
			 int position = (Integer) map.get("pos");
			 
			 cursor.moveToPosition(position);
			 String idSel = cursor.getString(cursor.getColumnIndex("_id"));
			 String searchTypeSel = cursor.getString(cursor.getColumnIndex("search_type"));
			 String searchValueSel = cursor.getString(cursor.getColumnIndex("search_value"));
			 String itemSelName = cursor.getString(cursor.getColumnIndex("name"));
			 
			 // A "|" is appended after the name, and the caret is then moved to the end of the
			 // text.
			 this.controller.fragment.searchTextView.setText(itemSelName + "|");
			
			 this.controller.fragment.searchTextView.setSelection(this.controller.fragment.searchTextView.getText().length());
			 this.controller.fragment.addImageView.setVisibility(View.VISIBLE);
			 
			 // A CartVO is created only when none exists, so values from earlier taps are kept.
			 // searchTypeList is only appended to here.
			 if(this.controller.fragment.searchSelectedCartVO == null) {
				 this.controller.fragment.searchSelectedCartVO = new CartVO();
			 }
			 
			 this.controller.fragment.addImageView.setVisibility(View.VISIBLE);
			 
			 long itemId;
			 long categoryId;
			 // For known items _id holds "item-category", so "12-3" gives item 12 and category 3.
			 // StringTokenizer skips empty tokens, so "-3" or a bare "7" has one token and both
			 // ids become 0. A non-numeric token throws NumberFormatException.
			 StringTokenizer st=new StringTokenizer(idSel,"-");
			 if(st.countTokens() > 1) {
				 itemId = new Long(st.nextToken().trim());
				 categoryId = new Long(st.nextToken().trim());
			 } else {
				 categoryId = 0;
				 itemId = 0;
			 }
			 
			// A "name" row fills the item name, and itemId 0 marks the item as new.
			if(searchTypeSel.equals("name")) {
				 this.controller.fragment.searchSelectedCartVO.setItemName(itemSelName);
				 this.controller.fragment.searchTypeList.add("name");
				 this.controller.fragment.optionsToolBar.setVisibility(View.VISIBLE);
				
				// For a known item the category, unit and size layouts are hidden and only
				// quantity and list are shown. A new item gets itemId -1 and all five layouts.
				if(itemId != 0) {
					 this.controller.fragment.searchSelectedCartVO.setItemId(itemId);
					 this.controller.fragment.searchSelectedCartVO.setCategoryId(categoryId);
				
					 this.controller.fragment.categoryLayout.setVisibility(View.GONE);
					 this.controller.fragment.unitLayout.setVisibility(View.GONE);
					 this.controller.fragment.sizeLayout.setVisibility(View.GONE);
					 this.controller.fragment.qtyLayout.setVisibility(View.VISIBLE);
					 this.controller.fragment.listLayout.setVisibility(View.VISIBLE);
				} else {
					 this.controller.fragment.searchSelectedCartVO.setItemId((long) -1);
					 
					 this.controller.fragment.categoryLayout.setVisibility(View.VISIBLE);
					 this.controller.fragment.unitLayout.setVisibility(View.VISIBLE);
					 this.controller.fragment.sizeLayout.setVisibility(View.VISIBLE);
					 this.controller.fragment.qtyLayout.setVisibility(View.VISIBLE);
					 this.controller.fragment.listLayout.setVisibility(View.VISIBLE);
				}
			}
			
			// The other types parse search_value: Long for category, list and unit, Float for
			// stockQty and size. A non-numeric value throws NumberFormatException, and each match
			// disables its option button.
			if(searchTypeSel.equals("category")) {
				 this.controller.fragment.searchSelectedCartVO.setCategoryId(Long.parseLong(searchValueSel));
				 this.controller.fragment.searchTypeList.add("category");
				 this.controller.fragment.categoryButton.setEnabled(false);
			} else if(searchTypeSel.equals("stockQty")) {
				 this.controller.fragment.searchSelectedCartVO.setQuantity(Float.parseFloat(searchValueSel));
				 this.controller.fragment.searchTypeList.add("stockQty");
				 this.controller.fragment.qtyButton.setEnabled(false);
			} else if(searchTypeSel.equals("list")) {
				 this.controller.fragment.searchSelectedCartVO.setShoppingListId(Long.parseLong(searchValueSel));
				 this.controller.fragment.searchTypeList.add("list");
				 this.controller.fragment.selectListButton.setEnabled(false);
			} else if(searchTypeSel.equals("size")) {
				 this.controller.fragment.searchSelectedCartVO.setSize(Float.parseFloat(searchValueSel));
				 this.controller.fragment.searchTypeList.add("size");
				 this.controller.fragment.sizeButton.setEnabled(false);
			} else if(searchTypeSel.equals("unit")) {
				 this.controller.fragment.searchSelectedCartVO.setUnitId(Long.parseLong(searchValueSel));
				 this.controller.fragment.searchTypeList.add("unit");
				 this.controller.fragment.unitButton.setEnabled(false);
			}
			
			 // Closing the dropdown ends the pick.
			 this.controller.fragment.searchTextView.dismissDropDown();

	}

}
