/*
 * Confirm handler that assigns the checked tag to every item id in fragment.itemSelections within
 * the current category, starts a sync, switches and saves the category's sort type as Tag, then
 * fully refreshes the list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixnonix.ItemViewFragment;

import java.util.List;

public final class TagMoveConfirmListener   implements DialogInterface.OnClickListener {
    private ItemViewFragment fragment;
    

    public TagMoveConfirmListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
     
   dialog.cancel();
   dialog.dismiss();

ListView lv = ((AlertDialog)dialog).getListView();

int pos2 = lv.getCheckedItemPosition();

// -1 is ListView.INVALID_POSITION, meaning no row was checked; the dialog then just closes with
// nothing changed.
if (pos2!=-1){
	// The tag's timestamp field serves as its id in assignItemTagForItem.
	long tagId = fragment.itemTags.get(pos2).timestamp;

	ItemDao itemDAO = fragment.itemDAO;

	List<Long> selections = fragment.itemSelections;
	long categoryId = fragment.categoryId;
	
	for (Long itemId: selections){
		itemDAO.assignItemTagForItem(itemId, categoryId, tagId);
	}
	
	Utility.startPostNewSync(fragment.context);
	
	// Sort type is forced to Tag and persisted before the refresh, so the rebuilt list uses it.
	fragment.sortType ="Tag";
	fragment.itemDAO.saveSortType(fragment.categoryId, fragment.sortType);
	
	fragment.fullRefreshListView();	
	
}
      
    }
  }
