/*
 * Runnable that ItemCartClickListener posts after its 350 ms fade-in, once a listed item's
 * quantity has been raised. It resets the row's cart icon and then refreshes the fragment's data
 * and visible rows.
 */
package unnamed;

import android.widget.ImageView;

final class CartIconResetTask implements Runnable
{    private ItemCartClickListener parent;
    private final ImageView iconView;

    CartIconResetTask(ItemCartClickListener parent, ImageView iconView)
    {
        this.parent = parent;
        this.iconView = iconView;
    }

    public final void run()
    {
        this.iconView.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));

        // Local data is reloaded before the visible rows are redrawn, so the redraw reads the
        // updated quantities.
        parent.holder.fragment.refreshLocalData();
        parent.holder.fragment.refreshListVisibleOnly();
    }
}
