/*
 * Opens the item menu when a category row's layout is tapped. It passes the row's tag map from
 * AisleAdapter to the fragment as a popup menu above API 10 and as an alert menu on older
 * releases.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class AisleRowLayoutMenuListener implements View.OnClickListener {
    private AisleAdapter adapter;

    AisleRowLayoutMenuListener(final AisleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        // GINGERBREAD_MR1 is API 10, so only API 11 and later take the popup-menu path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            adapter.fragment.showListItemPopupMenu(view,
                    (Map) view.getTag());
        } else {
            adapter.fragment.showListItemAlertMenu((Map) view.getTag());
        }
    }
}
