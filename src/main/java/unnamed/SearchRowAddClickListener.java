package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.model.EditItemVO;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * Quick add for a search row; the tag must be the map set in bindView.
 */
final class SearchRowAddClickListener implements View.OnClickListener
{
	ShoppingItemCursorAdapter adapter;
	private final Context context;
	
	
	 	SearchRowAddClickListener(ShoppingItemCursorAdapter shoppingItemCursorAdapter,
			Context context) {
			this.adapter = shoppingItemCursorAdapter;
			this.context = context;
		}

		

	    // the view clicked is the add image view
		@Override
		public void onClick(View v) {
			
			ErrorReporter.log("ShoppingListFragment: Search Add Pressed");
			
			// Empty field: switch to search-add mode and hide the keyboard; otherwise just clear
			// the field. Both show the done button.
			if(adapter.shoppingListFragment.searchTextView.getText().length() == 0)
			{
				adapter.shoppingListFragment.inSearchAddMode = true;
				adapter.shoppingListFragment.hideSoftKeyboard();
				adapter.shoppingListFragment.searchDoneButton.setVisibility(View.VISIBLE);
				
			}
			else
			{
				adapter.shoppingListFragment.searchTextView.setText("");
				adapter.shoppingListFragment.searchDoneButton.setVisibility(View.VISIBLE);

			}
			
			Map holder = (Map)v.getTag();
			Cursor cursor = (Cursor) holder.get("cursor");
            int position = (Integer) holder.get("pos");
            holder.get("searchAddQuickEdit");
            View viewRow = (View) holder.get("viewRow");
            
            // A closed cursor means nothing is added and no animation or message follows.
            if(!cursor.isClosed())
            {
	            cursor.moveToPosition(position);
		    	String idPair = cursor.getString(cursor.getColumnIndex("_id"));
		    	String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
		    	String searchValue = cursor.getString(cursor.getColumnIndex("search_value"));
		        final String itemName = cursor.getString(cursor.getColumnIndex("name"));
		    	
			    StringTokenizer tokenString = new StringTokenizer(idPair, "-");
			    long itemId = 0;
			    long cartItemId = 0;
			    if (tokenString.countTokens() > 1)
			    {   
			    	itemId = new Long(tokenString.nextToken().trim()).longValue();
			    	if (idPair.trim().startsWith("-"))
			    	{
			    		itemId = -itemId;
			    	}
			    	cartItemId = new Long(tokenString.nextToken().trim()).longValue();
			    }

		    	   	    
			    // itemId -1 marks a name not yet in the catalog: it is created with fixed defaults
			    // first and only added to the list if addItem returns a non-zero id. Existing
			    // items are added with quantity 1.
			    if(itemId == -1)
			    {
			    		EditItemVO editItemVO = new EditItemVO();
			    		
			    		editItemVO.setCategoryId(24);
		        		editItemVO.setItemName(itemName);
		        		editItemVO.setItemSize(1);
		        		editItemVO.setItemUnitTypeId(1);
		        		
		        		long productId = adapter.shoppingListFragment.itemDAO.addItem(editItemVO);
		        		
		        		if(productId != 0)
		        		{		        		
		        			editItemVO.setItemId(productId);
			    			adapter.shoppingListFragment.shoppingListDAO.addItemToCartWithQuantity(productId, editItemVO.getQuantity(),4, adapter.shoppingListFragment.listId, adapter.shoppingListFragment.autoSubtractInventoryStock);
		    			}	
		        	

		        	Utility.startPostNewSync(adapter.shoppingListFragment.getActivity());
			    } 
			   
			    else
			    {
		        		adapter.shoppingListFragment.shoppingListDAO.addItemToCartWithQuantity(itemId, 1, 4, adapter.shoppingListFragment.listId, adapter.shoppingListFragment.autoSubtractInventoryStock);

						Utility.startPostNewSync(adapter.shoppingListFragment.getActivity());
		        		
			    }
			    // The message is posted after the animation's 400 ms so it appears once the row
			    // has slid away.
			    Animation slideLeft = AnimationUtils.loadAnimation(context, R.anim.slide_right);
			    slideLeft.setDuration(400);
			    viewRow.startAnimation(slideLeft);
			    new Handler().postDelayed(new AddedItemMessageRunnable(this, itemName, cursor), slideLeft.getDuration());
			    
            }
		}
}
