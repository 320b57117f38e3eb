/*
 * Opens the row menu for a coupon when its menu image is tapped, handing the fragment the map that
 * RewardCardAdapter stored in the tapped view's tag.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class CouponMenuClickListener2 implements View.OnClickListener {

    private RewardCardAdapter adapter;

    CouponMenuClickListener2(RewardCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // API level 11 or later gets the popup, anchored to the tapped view; older levels get the
        // dialog form, which needs only the map.
        if (Build.VERSION.SDK_INT > 10) {
            // call the REAL popupmenu
            adapter.fragment.showListItemPopupMenu(v, (Map) v.getTag());
        } else {
            // call the alert dialog version of pseudo popupmenu
            adapter.fragment.showListItemAlertMenu((Map) v.getTag());
        }

    }
}
