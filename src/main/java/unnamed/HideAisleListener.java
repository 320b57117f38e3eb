/*
 * Handles the "Remove" button of the dialog that RemoveCategoryListener shows. It closes the
 * dialog, gets the row position and view from the tag map, and hides that category's aisle with
 * the flag false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.model.CategoryVO;

import java.util.Map;

final class HideAisleListener implements DialogInterface.OnClickListener {
    private RemoveCategoryListener parent;
    private final Map tagMap;

    HideAisleListener(
            final RemoveCategoryListener parent,
            final Map tagMap) {
        this.parent = parent;
        this.tagMap = tagMap;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        dialog.dismiss();

        // The casts depend on the map from AisleAdapter.getView, where categoryId boxes to Long
        // and position to Integer. Other types would throw here.
        @SuppressWarnings("unused")
        final long categoryId = (Long) tagMap.get("categoryId");
        final int position = (Integer) tagMap.get("position");
        final View v = (View) tagMap.get("view");

        // The category is taken from the fragment's list at the stored position, not from the
        // stored categoryId.
        final CategoryVO category = parent.adapter.fragment.categoryList
                .get(position);
        @SuppressWarnings("unused")
        final String categoryName = parent.adapter.fragment.categoryNameList
                .get(position);

        // The flag false separates this from HideAisleForAllListener.
        parent.adapter.fragment.hideAisle(v, category.getCategoryId(), false);
    }
}
