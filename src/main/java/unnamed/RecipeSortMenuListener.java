/*
 * Applies the sort order chosen from the sort popup menu by item id, saves it in preferences under
 * sortType, and rebuilds the list at the current scroll position.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.RecipeFragment;

public final class RecipeSortMenuListener implements PopupMenu.OnMenuItemClickListener {
    private RecipeFragment fragment;

    public RecipeSortMenuListener(RecipeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_sort_az:
            fragment.sortType = fragment.sortByName;
            break;
        case R.id.menu_sort_by_stock:
            fragment.sortType = fragment.sortByStock;
            break;
        case R.id.menu_sort_by_serving:
            fragment.sortType = fragment.sortByServingSize;
            break;
        case R.id.menu_sort_by_prep:
            fragment.sortType = fragment.sortByPrepTime;
            break;
        case R.id.menu_sort_manual:
            fragment.sortType = fragment.sortByManual;
            break;
        }
        // commit writes the preference synchronously, so the choice is stored before the list is
        // rebuilt.
        fragment.editor.putString("sortType", fragment.sortType);
        fragment.editor.commit();

        int index = fragment.getListView().getFirstVisiblePosition();
        View v = fragment.getListView().getChildAt(0);
        // A null first child, as in an empty list, gives a top offset of 0.
        int top = (v == null) ? 0 : v.getTop();
        fragment.setupListAdapter(index, top);
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}
