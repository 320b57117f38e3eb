/*
 * Saves the target lists chosen in a multi-choice dialog for one list id. It folds the dialog's
 * selections into the targets list, passes the id and that list to updatePantryTargetLists, starts
 * a sync, and rebuilds the pantry list at its scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.PantryFragment;

import java.util.List;

public final class TargetListSaveListener implements DialogInterface.OnClickListener {
    private PantryFragment fragment;
    /**
     * The same list object is filled from selections and then saved, so the two calls must stay in
     * this order.
     */
    private final List targets;
    private final long listId;
    public TargetListSaveListener(PantryFragment pantryFragment, List targetList, long id) {
        this.fragment = pantryFragment;
        this.targets = targetList;
        this.listId = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        this.fragment.extractSelectionsIntoTargetListData(this.targets, this.fragment.selections);

        ShoppingListDao shoppingListDao = this.fragment.shoppingListDAO;
        long listId = this.listId;
        List targets = this.targets;
        shoppingListDao.updatePantryTargetLists(listId, targets);

        Utility.startPostNewSync(PantryFragment.context);

        // The first visible row index and its top offset (0 with no children) let setupListAdapter
        // restore the scroll spot.
        int firstVisiblePosition = this.fragment.getListView().getFirstVisiblePosition();
        View firstView = this.fragment.getListView().getChildAt(0);
        int someOffset = firstView != null ? firstView.getTop() : 0;

        this.fragment.setupListAdapter(firstVisiblePosition, someOffset);
    }
}
