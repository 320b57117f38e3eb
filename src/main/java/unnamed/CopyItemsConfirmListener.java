/*
 * Confirm handler for the copy-to-category picker: the checked row indexes fragment.aisleData to
 * find the target category, each id in fragment.itemSelections is copied there through the DAO,
 * then a sync starts and the list is rebuilt, animated and refreshed in the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.CategoryVO;

import java.util.List;

public final class CopyItemsConfirmListener implements DialogInterface.OnClickListener {
    private ItemViewFragment fragment;
    

    public CopyItemsConfirmListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
     
      dialog.dismiss();

CategoryVO targetCategoryVO;
ListView lv = ((AlertDialog)dialog).getListView();

int pos2 = lv.getCheckedItemPosition();
// Nothing checked: return with nothing copied or refreshed, though the dialog is already
// dismissed.
if (pos2 == ListView.INVALID_POSITION) {
	return;
}

targetCategoryVO = fragment.aisleData.get(pos2);

ItemDao itemDAO = fragment.itemDAO;

List<Long> selections = fragment.itemSelections;
long targetCategoryId = (targetCategoryVO.getCategoryId());

// An exception ends the loop at the failing item; earlier copies stay, the error is only logged,
// and the refresh below still runs.
try {
	for (Long itemId : selections) {
		itemDAO.copyItemToCategory(itemId, targetCategoryId);
	}
} catch (Exception e) {
	Logger.log("ItemDAO", "copyitemsToCategory :: Exception caught ****************:" + e);
}

Utility.startPostNewSync(fragment.context);		
	fragment.setupListAdapter();
	fragment.animateList();
	((ItemViewMainActivity) fragment.getActivity()).refreshView(fragment.position);
      
    }
  }
