/*
 * Handles the confirming button of a hide-category dialog built by CategoryPopupMenuListener. It
 * closes the dialog, then asks the owner's fragment to hide the given category's aisle for the
 * given row view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.model.CategoryVO;

final class AisleHideConfirmListener implements DialogInterface.OnClickListener {
    private CategoryPopupMenuListener owner;
    private final View view;
    private final CategoryVO category;

    AisleHideConfirmListener(
            final CategoryPopupMenuListener owner, final View view,
            final CategoryVO category) {
        this.owner = owner;
        this.view = view;
        this.category = category;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        dialog.dismiss();

        // Passes true, the same flag that HideAisleForAllListener passes for the "Remove For All"
        // button.
        owner.fragment.hideAisle(view, category.getCategoryId(), true);
    }
}
