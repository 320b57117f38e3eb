/*
 * Opens the item menu from a row's menu button. It hands the tag map that AisleAdapter put on the
 * button to the fragment's popup menu above API 10, or to its alert menu on older releases.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class AisleRowMenuButtonListener implements View.OnClickListener {
    private AisleAdapter adapter;

    AisleRowMenuButtonListener(final AisleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            adapter.fragment.showListItemPopupMenu(view,
                    (Map) view.getTag());
        } else {
            adapter.fragment.showListItemAlertMenu((Map) view.getTag());
        }
    }
}
