/*
 * Moves the items picked earlier in the move dialog from the fragment's current pantry location to
 * the location tapped in this dialog. For each item it clears any row the item already has at the
 * destination, re-keys the current row to the destination, and inserts a row marked deleted at the
 * old location. It queues a gk_sync_data entry for both locations. It relies on
 * ApplySelectionsListener having filled itemSelections first. Afterwards a sync is started, the
 * list is rebuilt at its scroll position, and the view pager activity refreshes this page.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.model.PantryLocationVO;

import java.util.Iterator;
import java.util.List;

public final class PantryLocationMoveListener implements DialogInterface.OnClickListener {
    private PantryFragment fragment;
    /**
     * Location entries in the same order as the dialog rows.
     */
    private final List locations;

    public PantryLocationMoveListener(PantryFragment pantryFragment, List locationList) {
        this.fragment = pantryFragment;
        this.locations = locationList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        // The checked row of the single-choice list picks the destination; for example, position 1
        // selects locations.get(1).
        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        long locationId = ((PantryLocationVO) this.locations.get(position)).getPantryId();

        ItemDao itemDAO = this.fragment.itemDAO;
        List<Long> itemSelections = this.fragment.itemSelections;
        // The location being moved from: rows are re-keyed away from here, and a deleted row is
        // left here.
        long targetLocationId = this.fragment.pantryId;

        try {
            Iterator<Long> iterator = itemSelections.iterator();
            while (iterator.hasNext()) {
                Long itemId = iterator.next();
                // Deleting the destination row first leaves the item with only one row at the
                // destination once the current row is re-keyed.
                String deleteStatement = "delete from gk_pantry_item where _id = " + locationId + " and item_id = " + itemId + ";";
                itemDAO.database.execSQL(deleteStatement);

                // Moves the existing row, with its other columns, by changing its _id to the
                // destination and clearing deleted.
                String updateStatement = "update gk_pantry_item set deleted = 'N', _id = " + locationId + " where _id = " + targetLocationId + " and item_id = " + itemId + ";";
                itemDAO.database.execSQL(updateStatement);

                String syncStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + locationId + "," + itemId + ",'N');";
                itemDAO.database.execSQL(syncStatement);

                // Leaves a row at the old location with deleted 'Y' and defaults: auto_add 'N',
                // auto_add_qty 1, and the expiry, repetition and alert flags set to 'N'.
                String insertStatement = "insert into gk_pantry_item(_id, item_id, deleted, auto_add, auto_add_qty, expiry_set, repetition_set, alert_set) values(" + targetLocationId + "," + itemId + ",'Y', 'N', 1, 'N', 'N', 'N');";
                itemDAO.database.execSQL(insertStatement);

                // Queues the old location's row, just as the destination's row was queued above.
                syncStatement = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + targetLocationId + "," + itemId + ",'N');";
                itemDAO.database.execSQL(syncStatement);
            }
        } catch (Exception e) {
            // A failure stops at that item, earlier items are not revisited, and the sync and
            // refresh below still run.
            Logger.logInfo("ItemDAO", "moveItemsToDifferentPantryLocation :: Exception caught ****************:" + e);
        }

        Utility.startPostNewSync(PantryFragment.context);

        // The first visible row index and its top offset (0 with no children) let the rebuilt list
        // keep its scroll spot.
        int firstVisiblePosition = this.fragment.getListView().getFirstVisiblePosition();
        View firstView = this.fragment.getListView().getChildAt(0);
        int someOffset = firstView == null ? 0 : firstView.getTop();
        this.fragment.setupListAdapter(firstVisiblePosition, someOffset);

        ((PantryViewPagerActivity) this.fragment.getActivity()).refreshView(this.fragment.position);
    }
}
