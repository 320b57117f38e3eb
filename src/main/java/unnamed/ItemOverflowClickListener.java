/*
 * Handles the overflow button the same way the menu-layout listener handles its area. It saves the
 * row's tag map in fragment.menuContextValues, then shows the popup menu above API level 10 or the
 * alert menu on older versions.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class ItemOverflowClickListener implements View.OnClickListener {

    private ItemListAdapter adapter;

    ItemOverflowClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        if (Build.VERSION.SDK_INT > 10) {
            adapter.fragment.menuContextValues = (Map<String, Object>) view.getTag();
            adapter.fragment.showItemPopupMenu(view, (Map<String, Object>) view.getTag());
        } else {
            adapter.fragment.menuContextValues = (Map<String, Object>) view.getTag();
            adapter.fragment.showItemAlertMenu(adapter.fragment.menuContextValues);
        }
    }
}
