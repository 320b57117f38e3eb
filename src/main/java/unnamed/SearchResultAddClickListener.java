/*
 * Adds a search result straight into the current pantry when its add button is tapped. An unknown
 * name first becomes a new item, and a known item is taken off the shopping list. A pantry row
 * with quantity 1 is then saved and a sync started. The row slides out, and after the animation
 * AddItemMessageRunnable shows the notice and refreshes the cursor.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryVO;

import java.util.Map;
import java.util.StringTokenizer;

final class SearchResultAddClickListener implements View.OnClickListener {
	
	PantrySearchAdapter controller;
	
	 SearchResultAddClickListener(PantrySearchAdapter controller) {
		 this.controller = controller;
	 }

	@Override
	public final void onClick(View v) {
		

		 	// If the box is empty the keyboard is hidden, otherwise the text is cleared; both
		 	// paths show the search done button.
		 	if(this.controller.fragment.searchTextView.getText().length() == 0) {
		 		this.controller.fragment.hideSoftKeyboard();
				this.controller.fragment.searchDoneButton.setVisibility(View.VISIBLE);
		 	} else {
		 		this.controller.fragment.searchTextView.setText("");
				this.controller.fragment.searchDoneButton.setVisibility(View.VISIBLE);
		 	}
		 	
			this.controller.fragment.inSearchAddMode = true;
			
		 @SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) v.getTag();
		 final Cursor cursor = (Cursor) map.get("cursor");
		 int position = (Integer) map.get("pos");
		 
		 // The tag must also carry "viewRow", the row view that is animated.
		 final View viewRow = (View) map.get("viewRow");
		 
		 cursor.moveToPosition(position);
		 String idSel = cursor.getString(cursor.getColumnIndex("_id"));
		 cursor.getString(cursor.getColumnIndex("search_type"));
		 cursor.getString(cursor.getColumnIndex("search_value"));
		 final String itemSelName = cursor.getString(cursor.getColumnIndex("name"));
		 
		 long itemId;

		 // "_id" is read as "item-category", so "12-3" gives item 12. A value with no '-' has one
		 // token and gives itemId -1. The second token is still parsed, so a non-numeric category
		 // throws.
		 StringTokenizer st=new StringTokenizer(idSel,"-");
			if(st.countTokens() > 1) {
				itemId = new Long(st.nextToken().trim());
				// the category part is parsed but not used here
				new Long(st.nextToken().trim()).longValue();
			} else {
				itemId = -1;
			}

			if(itemId == -1) {
				EditItemVO itemVO = new EditItemVO();
				itemVO.setCategoryId(24L);
				itemVO.setItemName(itemSelName);
				
				// If addItem returns 0, no pantry row is saved, but the sync below still starts.
				long newId = this.controller.fragment.itemDAO.addItem(itemVO);
				if(newId != 0) {
					
					PantryVO pVO = new PantryVO();
					pVO.setPantryId(this.controller.fragment.pantryId);
					pVO.setItemId(newId);
					pVO.setQuantityInPantry((float) 1);
					this.controller.fragment.itemDAO.savePantryItem(pVO, false);
				}
			
				Utility.startPostNewSync(this.controller.fragment.getActivity());
			} else {
				PantryVO pVO = new PantryVO();
				pVO.setPantryId(this.controller.fragment.pantryId);
				pVO.setItemId(itemId);
				pVO.setQuantityInPantry((float) 1);
				// The shopping entry for the item is removed before its pantry row is saved.
				this.controller.fragment.itemDAO.removeShoppingItem(itemId);
				this.controller.fragment.itemDAO.savePantryItem(pVO, false);
				Utility.startPostNewSync(this.controller.fragment.getActivity());
			}
			Animation anim = AnimationUtils.loadAnimation(this.controller.fragment.getActivity(), R.anim.slide_left_out);
			anim.setDuration(400);
			viewRow.startAnimation(anim);
	    	
			// The delay equals the 400 ms animation, so the message and requery come after the row
			// has slid away. new Handler() binds to this thread's looper, which is the UI thread
			// during a click.
			new Handler().postDelayed(new AddItemMessageRunnable(this, itemSelName, cursor), anim.getDuration());
		
	}

}
