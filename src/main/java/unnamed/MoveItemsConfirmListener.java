/*
 * Confirm handler for the move-to-category picker: the checked row indexes fragment.aisleData,
 * then for each id in fragment.itemSelections two SQL statements run directly on the DAO's
 * database, one setting the item's category_id and user_modified flag to 'Y', one adding a
 * gk_sync_data row with fetched 'N'. A sync then starts and the list is rebuilt, animated and
 * refreshed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.CategoryVO;

import java.util.List;

public final class MoveItemsConfirmListener implements DialogInterface.OnClickListener {
    private ItemViewFragment fragment;
    

    public MoveItemsConfirmListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
     
   dialog.dismiss();
CategoryVO targetCategoryVO;
ListView lv = ((AlertDialog)dialog).getListView();

int pos2 = lv.getCheckedItemPosition();

targetCategoryVO = fragment.aisleData.get(pos2);

ItemDao itemDAO = fragment.itemDAO;

List<Long> selections = fragment.itemSelections;
long targetCategoryId = (targetCategoryVO.getCategoryId());

// If either statement fails, the loop stops at that item; earlier items stay moved and the failure
// is only logged.
try {
	for (Long itemId : selections) {
		// Unboxed so the plain number is written into the SQL text.
		long id = itemId;
		itemDAO.database.execSQL("update gk_item set category_id =  " + targetCategoryId + ", user_modified = 'Y' where _id = "
				+ id + ";");
		itemDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + id
				+ ",'N');");
	}
} catch (Exception e) {
	Logger.log("ItemDAO", "moveitemsToCategory :: Exception caught ****************:" + e);
}

// Runs even after a failure in the loop, because the catch does not return.
Utility.startPostNewSync(fragment.context);		
fragment.setupListAdapter();
fragment.animateList();

	((ItemViewMainActivity) fragment.getActivity()).refreshView(fragment.position);	

      
    }
  }
