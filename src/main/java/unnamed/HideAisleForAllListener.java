/*
 * Handles the "Remove For All" button of the dialog that RemoveCategoryListener shows. It closes
 * the dialog, reads the row's tag map and asks the fragment to hide that category's aisle with the
 * flag true.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.model.CategoryVO;

import java.util.Map;

final class HideAisleForAllListener implements
        DialogInterface.OnClickListener {
    private RemoveCategoryListener parent;
    private final Map tagMap;


    HideAisleForAllListener(final RemoveCategoryListener parent, final Map tagMap) {
        this.parent = parent;
        this.tagMap = tagMap;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        dialog.dismiss();

        // The casts require the map built in AisleAdapter.getView: categoryId a Long and position
        // an Integer. A missing position would fail when it is unboxed.
        @SuppressWarnings("unused")
        final long categoryId = (Long) tagMap.get("categoryId");
        final int position = (Integer) tagMap.get("position");
        final View v = (View) tagMap.get("view");

        // The category is read again by the stored position, so it is whichever category sits at
        // that index when the button is tapped.
        final CategoryVO category = parent.adapter.fragment.categoryList
                .get(position);
        @SuppressWarnings("unused")
        final String categoryName = parent.adapter.fragment.categoryNameList
                .get(position);

        // Passing true here is the only difference from HideAisleListener, which passes false.
        parent.adapter.fragment.hideAisle(v, category.getCategoryId(), true);
    }
}
