/*
 * Opens the item menu for a tapped row. It first stores the row's tag map in
 * fragment.menuContextValues, then shows a popup menu anchored to the tapped view on API levels
 * above 10, or an alert-style menu on older ones.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class ItemMenuButtonListener implements View.OnClickListener {

    private ItemListAdapter adapter;

    ItemMenuButtonListener(ItemListAdapter adapter) {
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
