/*
 * Applies the sort order picked in the dialog, saves it under the preference key sortType, and
 * rebuilds the list adapter at the current scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.RecipeFragment;

public final class RecipeSortDialogListener implements DialogInterface.OnClickListener {
    private RecipeFragment fragment;

    public RecipeSortDialogListener(RecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Choices 0 to 4 map to name, stock, serving size, prep time and manual. Other values keep
        // the current sort type but still save and reload.
        case 0:
            fragment.sortType = fragment.sortByName;
            break;
        case 1:
            fragment.sortType = fragment.sortByStock;
            break;
        case 2:
            fragment.sortType = fragment.sortByServingSize;
            break;
        case 3:
            fragment.sortType = fragment.sortByPrepTime;
            break;
        case 4:
            fragment.sortType = fragment.sortByManual;
            break;
        default:
            break;

        }
        fragment.editor.putString("sortType", fragment.sortType);
        fragment.editor.commit();

        int index = fragment.getListView().getFirstVisiblePosition();
        View v = fragment.getListView().getChildAt(0);
        // The first child's top offset keeps the scroll position; an empty list has no child, so 0
        // is used.
        int top = (v == null) ? 0 : v.getTop();
        fragment.setupListAdapter(index, top);
    }

}
