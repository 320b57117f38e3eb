/*
 * Handles the add action for a suggestion picked in the pantry search, using the fragment's shared
 * search state and its itemDAO. It parses an optional quantity after "~" and, for new items, an
 * optional size after "#" from the search text. An item id of -1 creates the item first and then a
 * pantry entry; any other id replaces that item's pantry entry. Both paths show a success message,
 * reset or refresh the search UI and start a sync. searchSelectedCartVO must be set before onClick
 * runs, and it is cleared at the end along with searchFinish.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.ixnonix.PantryFragment;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryVO;

public final class AddSearchItemListener implements View.OnClickListener
{

    private PantryFragment pantryFragment;
    
	public AddSearchItemListener(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		

		pantryFragment.addImageView.setVisibility(View.GONE);
		String rawText = pantryFragment.searchTextView.getText().toString();

		// customization. if they typed |~ for quantity, apply it
		float quantityData = -1;
		try{
			// Takes the text between the first "~" and the next "|": for "milk|~2.5|" that is
			// "2.5", giving 2.5. With no "|" after the "~", the end index comes out one below the
			// start, substring throws, and the empty catch leaves quantityData at -1.
			String quantityText = rawText.substring(rawText.indexOf("~") + 1, rawText.indexOf("~") + 1 + rawText.substring(rawText.indexOf("~") + 1, rawText.length()).indexOf("|"));
			if (Utility.isFloat(quantityText))
			{
			  quantityData = Float.parseFloat(quantityText);
			} else {
			  quantityData = -1;
			}
		}catch(Exception e) {}
		try{
			if (quantityData == -1)
			{
				// Fallback for a quantity that is the last field, such as "milk|~3", which gives
				// "3". With no "~" at all the whole text is tested, so it parses only if the whole
				// text is a number.
				String tryLessRobustPickFix = rawText.substring(rawText.indexOf("~") + 1, rawText.length());

				if (Utility.isFloat(tryLessRobustPickFix))
				quantityData = Float.parseFloat(tryLessRobustPickFix);
			}
		}catch(Exception e) {}
		
		// With no usable quantity in either form, the quantity defaults to one.
		if (quantityData == -1){
			quantityData = 1;
		}
		
		// -1 is the item id set in SearchItemClickListener2 when the picked name has no existing
		// item, so a new item row is created first.
		if (pantryFragment.searchSelectedCartVO.getItemId() == -1)
		{
			// item does not exist yet, create it in item table. and the user wants specific size + unit
			
			EditItemVO ei = new EditItemVO();
			ei.setCategoryId(pantryFragment.searchSelectedCartVO.getCategoryId());
			ei.setItemName(pantryFragment.searchSelectedCartVO.getItemName());

			float sizeData = -1;
			try{
				// Size is read the same way as quantity, from between "#" and the next "|". On
				// success it is stored on the new item and kept in sizeData, so the fallback below
				// is skipped.
				String sizeText = rawText.substring(rawText.indexOf("#") + 1, rawText.indexOf("#") + 1 + rawText.substring(rawText.indexOf("#") + 1, rawText.length()).indexOf("|"));
				
				if (Utility.isFloat(sizeText))
				{
				  ei.setItemSize(Float.parseFloat(sizeText));
				  sizeData = Float.parseFloat(sizeText);
				} else {
				  sizeData = -1;
				}
			}catch(Exception e) {}
			try{
				if (sizeData == -1)
				{
					// Fallback for a trailing size field with no closing "|", such as "#500".
					String tryLessRobustPickFixSize = rawText.substring(rawText.indexOf("#") + 1, rawText.length());

					if (Utility.isFloat(tryLessRobustPickFixSize))
					ei.setItemSize(Float.parseFloat(tryLessRobustPickFixSize));
				}
			}catch(Exception e) {}
			
			// The quantity is stored on the selected cart object because the pantry entry below
			// reads it back from there.
			pantryFragment.searchSelectedCartVO.setQuantity(quantityData);
			
			ei.setItemUnitTypeId(pantryFragment.searchSelectedCartVO.getUnitId());

			long createItemId = pantryFragment.itemDAO.addItem(ei);

			// An id of 0 is treated as a failed insert. In that case no pantry row is saved and no
			// message is shown, but the sync below still starts.
			if (createItemId != 0)
			{
				PantryVO pantryItem = new PantryVO();
				pantryItem.setPantryId(pantryFragment.pantryId);
				pantryItem.setItemId(createItemId);
				pantryItem.setQuantityInPantry(pantryFragment.searchSelectedCartVO.getQuantity());
				pantryItem.setListId(pantryFragment.searchSelectedCartVO.getShoppingListId());
				pantryFragment.itemDAO.savePantryItem(pantryItem, false);
				
				if (pantryFragment.appMsg != null)
				{
				    pantryFragment.appMsg.cancel();
				}
				
				pantryFragment.appMsg = AppMessage.makeText(pantryFragment.getActivity(), "Item: '" + pantryFragment.searchSelectedCartVO.getItemName() + "' Added To " + pantryFragment.pantryName,  AppMessage.SUCCESS);
				pantryFragment.appMsg.setGravity(Gravity.TOP);
				pantryFragment.appMsg.setDuration(1400);
				pantryFragment.appMsg.show();

				// searchFinish is set when a complete existing item was picked from the
				// suggestions. Without it, the search box is cleared and reset to name search so
				// another item can be typed. With it, the list is rebuilt at the current scroll
				// position.
				if (!pantryFragment.searchFinish)
				{
					pantryFragment.searchTypeList.clear();
					pantryFragment.searchTypeList.add("name");
					pantryFragment.searchType = "name";
					pantryFragment.scrollEnabled = false;

					pantryFragment.searchStringToAppend = "";
					pantryFragment.searchTextView.setText("");
					pantryFragment.searchDoneButton.setVisibility(View.VISIBLE);
					pantryFragment.enableAllSearchOptionButtons();
				}
				else
				{
					pantryFragment.searchTypeList.clear();
					pantryFragment.searchType = "name";

					int index = pantryFragment.getListView().getFirstVisiblePosition();
			        View firstChild = pantryFragment.getListView().getChildAt(0);
			        // When no row is visible, the top offset falls back to 0.
			        int top = (firstChild == null) ? 0 : firstChild.getTop();
			        pantryFragment.setupListAdapter(index, top);
				}
				
				pantryFragment.scrollEnabled = false;

			}
			
			Utility.startPostNewSync(PantryFragment.context);
			
		}
		else
		{
			PantryVO pantryItem = new PantryVO();
			pantryItem.setPantryId(pantryFragment.pantryId);
			pantryItem.setItemId(pantryFragment.searchSelectedCartVO.getItemId());
			pantryItem.setQuantityInPantry(quantityData);
			pantryItem.setListId(pantryFragment.searchSelectedCartVO.getShoppingListId());
			// The old pantry row for this item in this pantry is deleted before saving, so the add
			// replaces the entry instead of duplicating it.
			pantryFragment.itemDAO.deletePantryItem(pantryFragment.searchSelectedCartVO.getItemId(), pantryFragment.pantryId, false);
			pantryFragment.itemDAO.savePantryItem(pantryItem, false);
			
			if (pantryFragment.appMsg != null)
			{
			    pantryFragment.appMsg.cancel();
			}
			
			pantryFragment.appMsg = AppMessage.makeText(pantryFragment.getActivity(), "Item: '" + pantryFragment.searchSelectedCartVO.getItemName() + "' Added To " + pantryFragment.pantryName,  AppMessage.SUCCESS);
			pantryFragment.appMsg.setGravity(Gravity.TOP);
			pantryFragment.appMsg.setDuration(1400);
			pantryFragment.appMsg.show();
			
			if (!pantryFragment.searchFinish)
			{
				pantryFragment.searchTypeList.clear();
				pantryFragment.searchTypeList.add("name");
				pantryFragment.searchType = "name";
				pantryFragment.scrollEnabled = false;

				pantryFragment.searchStringToAppend = "";
				pantryFragment.searchTextView.setText("");
				pantryFragment.searchDoneButton.setVisibility(View.VISIBLE);
				pantryFragment.enableAllSearchOptionButtons();
			}
			else
			{

				pantryFragment.searchTypeList.clear();
				pantryFragment.searchType = "name";

				int index = pantryFragment.getListView().getFirstVisiblePosition();
		        View firstChild = pantryFragment.getListView().getChildAt(0);
		        int top = (firstChild == null) ? 0 : firstChild.getTop();
		        pantryFragment.setupListAdapter(index, top);
			}
			
			
			pantryFragment.scrollEnabled = false;

			
			Utility.startPostNewSync(PantryFragment.context);
		}

		// Once the selection is cleared, a later Done press without a new pick shows the error in
		// SearchEditorActionListener3 instead of adding again.
		pantryFragment.searchSelectedCartVO = null;
		pantryFragment.searchFinish = false;

	}

}
