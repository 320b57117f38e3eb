/*
 * Applies a multi-choice dialog of shopping lists to one pantry item. For each list it adds,
 * reactivates or soft-deletes the item's row in GK_SHOPPING_LIST_ITEM, and for each change it
 * queues a gk_sync_data row with fetched 'N'. The fragment must already hold the dialog's checked
 * states in selections and the per-list flags in multipeListData. Pantry stock for the item drops
 * by one at most once per click, guarded by a local flag. After the writes a sync is started and
 * the list is rebuilt at the same scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.PantryFragment;
import com.ixnonix.model.PantryListVO;

import java.util.Iterator;
import java.util.List;

/**
 * Reads all of its input from the fragment's shared dialog state and writes through the fragment's
 * shoppingListDAO database.
 */
public final class AddItemsToListListener implements DialogInterface.OnClickListener {
    private PantryFragment fragment;
    private final long itemId;


    public AddItemsToListListener(PantryFragment pantryFragment, long itemId) {
        this.fragment = pantryFragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        // Hands the dialog's checked states and the list data to the fragment before the loop
        // reads that list data.
        this.fragment.extractSelectionsIntoListData(this.fragment.multipeListData, this.fragment.selections);

        ShoppingListDao shoppingListDAO = this.fragment.shoppingListDAO;
        long itemId = this.itemId;
        // Taken from the selected pantry entry; this value is written as the quantity of every
        // list row that is inserted or reactivated below.
        float quantity =  this.fragment.selectedPantryVO.getQuantityInList();
        // Only compared with zero, to decide whether stock may be lowered.
        float qtyInStock = this.fragment.selectedPantryVO.getQuantityInPantry();
        List<PantryListVO> multipeListData = this.fragment.multipeListData;
        // Fragment setting; when false the pantry stock is never touched.
        boolean decrementGlobalStock = this.fragment.autoSubtractInventoryStock;

        // Keeps stock from dropping more than once when the item is added to several lists in one
        // click.
        boolean pantryDecremented = false;

        try {
            // A zero quantity is stored as 1; for example, an item with no list quantity is added
            // to each list with quantity 1.
            if (quantity == 0.0F)
                quantity = 1;
            Iterator<PantryListVO> iterator = multipeListData.iterator();
            while (iterator.hasNext()) {
                PantryListVO pantryListVO = iterator.next();
                // Already in the list and still wanted: nothing changes.
                if ((pantryListVO.isAddItemToList()) && (pantryListVO.getItemExistsInList().equals("Y"))) {
                    continue;
                }
                // Not in the list and not wanted: nothing changes.
                if ((!pantryListVO.isAddItemToList()) && (pantryListVO.getItemExistsInList().equals("N")))
                    continue;
                // if list doesnt exist so its not history and it doesnt exist in a list, we just add it
                if ((pantryListVO.isAddItemToList()) && (pantryListVO.getItemExistsInListHistory().equals("N")) && (pantryListVO.getItemExistsInList().equals("N"))) {

                    // New row keyed by the list id in _id; checked and deleted start as 'N',
                    // is_updated as 'Y', and priority is set to 4.
                    String insertStatement = "insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES(" + pantryListVO.getListId() + ","
                            + itemId + "," + quantity + ","
                            + "''" + ","
                            + "'N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);";

                    shoppingListDAO.database.execSQL(insertStatement);



                    // Queued as list id then item id; the 'itemlist' row further down uses the
                    // reverse order.
                    insertStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + pantryListVO.getListId() + "," + itemId + ",'N');";
                    shoppingListDAO.database.execSQL(insertStatement);

                    // If the item does not yet target this list, it also gets a GK_ITEM_LIST link,
                    // either inserted new or undeleted from history.
                    if (!pantryListVO.getItemTargetsThisList().equals("Y")) {

                        // target list. first check if exists in this list's history and just reactivate
                        if (pantryListVO.getItemExistsInTargetListHistory().equals("N")) {
                            // Optional columns start as NULL; enabled 'Y' and deleted 'N' make the
                            // link active.
                            insertStatement = "INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  VALUES (" + itemId + ", " + pantryListVO.getListId() + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);";
                            shoppingListDAO.database.execSQL(insertStatement);
                        } else {

                            // A link row from an earlier target already exists, so it is undeleted
                            // rather than inserted again.
                            insertStatement = "update gk_item_list set deleted='N' where _id = " + itemId + " and list_id = " + pantryListVO.getListId() + ";";
                            shoppingListDAO.database.execSQL(insertStatement);
                        }

                        insertStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + itemId + "," + pantryListVO.getListId() + ",'N');";
                        shoppingListDAO.database.execSQL(insertStatement);

                    }

                    // if it has a stock and global autosubtract is on, lets subtract 1 from the stock
                    if ((qtyInStock > 0) && (!pantryDecremented) && (decrementGlobalStock)) {

                        // need to mark this pantry items as is_updated
                        insertStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id ,'N' from gk_pantry_item where item_id = " + itemId + " and qty_in_stock > 0;";
                        // The sync rows must be queued before the update, because both statements
                        // filter on qty_in_stock > 0. A row at 1 would drop to 0 and would no
                        // longer match.
                        shoppingListDAO.database.execSQL(insertStatement);

                        // Every pantry row of this item that has stock is lowered by one; for
                        // example, stocks 3 and 0 become 2 and 0, so nothing goes negative.
                        shoppingListDAO.database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = qty_in_stock-1  where item_id = " + itemId + " and qty_in_stock > 0;");
                        pantryDecremented = true;
                    }

                }
                // if it should be in the list and it's already been in it, we just update it so its active
                else if ((pantryListVO.isAddItemToList()) && (pantryListVO.getItemExistsInListHistory().equals("Y"))) {

                    // The item was in this list before, so its old row is reactivated with deleted
                    // and checked reset to 'N' and the new quantity, instead of being inserted.
                    StringBuilder updateBuilder = new StringBuilder();
                    shoppingListDAO.database.execSQL(updateBuilder.append("update gk_shopping_list_item set is_updated = 'Y', deleted = 'N', checked='N', quantity = ").append(quantity).append(" where item_id = ").append(itemId).append(" and _id = ").append(pantryListVO.getListId()).append(";").toString());


                    String insertStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + pantryListVO.getListId() + "," + itemId + ",'N');";
                    shoppingListDAO.database.execSQL(insertStatement);

                    // if it has a stock and global autosubtract is on, lets subtract 1 from the stock
                    if ((qtyInStock > 0) && (!pantryDecremented) && (decrementGlobalStock)) {

                        // need to mark this pantry items as is_updated
                        insertStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id ,'N' from gk_pantry_item where item_id = " + itemId + " and qty_in_stock > 0;";
                        // Same once-per-click decrement as for a new row, queued before the update
                        // for the same reason.
                        shoppingListDAO.database.execSQL(insertStatement);

                        shoppingListDAO.database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = qty_in_stock-1  where item_id = " + itemId + " and qty_in_stock > 0;");
                        pantryDecremented = true;
                    }
                }
                // it exists in list and it shouldnt but it's not in the list's history
                else if ((!pantryListVO.isAddItemToList()) && (pantryListVO.getItemExistsInList().equals("Y")) && (pantryListVO.getItemExistsInListHistory().equals("N"))) {

                    StringBuilder deleteBuilder = new StringBuilder();
                    // The item is in the list but was unticked, so the row is soft-deleted: it
                    // stays in the table with deleted 'Y' and checked 'N'.
                    shoppingListDAO.database.execSQL(deleteBuilder.append("update gk_shopping_list_item set is_updated = 'Y', deleted = 'Y', checked='N' where item_id = ").append(itemId).append(" and _id = ").append(pantryListVO.getListId()).append(";").toString());


                    String insertStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + pantryListVO.getListId() + "," + itemId + ",'N');";
                    shoppingListDAO.database.execSQL(insertStatement);
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop at that list. It is logged and reported, and the method
            // still goes on to sync and refresh.
            Logger.logInfo("Exception caught", "addRemoveItemToListFromPantry:" + e);
            StringBuilder methodBuilder = new StringBuilder();
            String method = methodBuilder.append("ShoppingListDAO:").append("updatePantryList").toString();

            String message = e.toString();
            ErrorReporter.report(method, message, "ShoppingListDAO");

        }

        // Runs whether or not the loop failed.
        Utility.startPostNewSync(PantryFragment.context);

        // Saves the scroll state as the index of the first visible row plus the top offset of its
        // view (0 when the list has no children), so the rebuilt adapter can return to the same
        // spot.
        int firstVisiblePosition = this.fragment.getListView().getFirstVisiblePosition();
        View firstView = this.fragment.getListView().getChildAt(0);
        int someOffset = firstView == null ? 0 : firstView.getTop();
        this.fragment.setupListAdapter(firstVisiblePosition, someOffset);
    }
}
