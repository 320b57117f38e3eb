/*
 * Dialog confirm handler that applies the user's checked shopping lists to one item. For each list
 * it compares the wanted state, isAddItemToList, with the item's current and past membership. It
 * then writes the matching insert or update and queues a gk_sync_data row for each change.
 * Afterwards it starts a sync and rebuilds the list at its scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.model.PantryListVO;

import java.util.List;

public final class ShoppingListSyncClickListener implements DialogInterface.OnClickListener {

	private RecipeDetailFragment recipeDetailFragment;
	private final long itemId;

	public ShoppingListSyncClickListener(
			RecipeDetailFragment recipeDetailFragment, long id) {
		this.recipeDetailFragment = recipeDetailFragment;
		itemId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
					
		// Runs before the loop, which reads the same multipeListData objects.
		recipeDetailFragment.extractSelectionsIntoListData(recipeDetailFragment.multipeListData, recipeDetailFragment.selections);
		
		final ShoppingListDao shoppingListDAO = recipeDetailFragment.shoppingListDAO;
		final long itemIdToDo = itemId;
		float quantity = recipeDetailFragment.selectedRecipeItemVO.getQuantityInList();
		final List<PantryListVO> multipeListData = recipeDetailFragment.multipeListData;
		
		try {
			// A quantity of 0 is written as 1, so an added item has at least one unit: 0 becomes
			// 1, while 2.5 stays 2.5.
			if (quantity == 0) quantity = 1;
			long listId;
			
			// A list is skipped when the wanted state already matches: wanted and present, or not
			// wanted and absent. Not wanted with both present and history Y matches no branch, so
			// nothing is written for it.
			for (PantryListVO pVO : multipeListData){
				
				// dont' do anything
				if ((pVO.isAddItemToList() && pVO.getItemExistsInList().equals("Y")) ||
									(!pVO.isAddItemToList() && pVO.getItemExistsInList().equals("N"))){
					
				// need to add, and history reflects it has never been added before
				}else if (pVO.isAddItemToList() && pVO.getItemExistsInListHistory().equals("N") && pVO.getItemExistsInList().equals("N")){
										
					// Never on this list before, so a new row is inserted with the list id in the
					// _id column, followed by a sync record.
					listId = pVO.getListId();
								
					shoppingListDAO.database.execSQL("insert into GK_SHOPPING_LIST_ITEM " + 
						"(_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) " +
						"VALUES(" + listId + "," + itemIdToDo + "," + quantity + ",'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
				
					shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + 
										listId + "," + itemIdToDo + ",'N');");
					
					// If the item does not yet target this list, it is linked by a new
					// GK_ITEM_LIST row the first time or by undeleting the earlier row, and that
					// link is queued for sync as well.
					if (!pVO.getItemTargetsThisList().equals("Y")){
						if (pVO.getItemExistsInTargetListHistory().equals("N")){
							
							shoppingListDAO.database.execSQL("INSERT INTO GK_ITEM_LIST " + 
									"(_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) " +
									" VALUES (" + itemIdToDo + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
							
						}else{
							
							shoppingListDAO.database.execSQL("update gk_item_list set deleted='N' where _id = " + itemIdToDo + " and list_id = " + listId + ";");
							
						}
						shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + 
								itemIdToDo + "," + listId + ",'N');");
						
					}
				}
					// need to add, and hsitory reflects it has been added before
				else if (pVO.isAddItemToList() && pVO.getItemExistsInListHistory().equals("Y")){
					
					// Present on this list before but absent now, so the old row is undeleted,
					// unchecked and given the new quantity instead of being inserted again.
					listId = pVO.getListId();
										
					shoppingListDAO.database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'N', checked='N', " +
									"quantity = " + quantity + " where item_id = " + itemIdToDo + " and _id = " + listId + ";");
					
					shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + 
							listId + "," + itemIdToDo + ",'N');");
					
					
					// need to remove the shopping list item
				}else if (!pVO.isAddItemToList() && pVO.getItemExistsInList().equals("Y") && 
									pVO.getItemExistsInListHistory().equals("N")){
					
					// Removal is a soft delete that sets deleted to 'Y' on the existing row and
					// then queues a sync record.
					listId = pVO.getListId();
						
					shoppingListDAO.database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'Y', checked='N' " +
								"where item_id = " + itemIdToDo + " and _id = " + listId + ";");
					
					shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + 
							listId + "," + itemIdToDo + ",'N');");
				}
				
			}
	
		} 
		catch (Exception exception) {
			// A failure stops the remaining lists. Statements already run are kept, and the sync
			// and the refresh below still happen.
			Logger.logInfo("Exception caught", "addRemoveItemToListFromPantry:"
					+ exception);
			ErrorReporter.report("ShoppingListDAO:"
					+ "updateTargetListForRecipe", exception.toString(),
					"ShoppingListDAO");
		}
		
		Utility.startPostNewSync(RecipeDetailFragment.context);

		int index = recipeDetailFragment.getListView().getFirstVisiblePosition();
		View v = recipeDetailFragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		recipeDetailFragment.setupListAdapter(index, top);
	}

	

}
