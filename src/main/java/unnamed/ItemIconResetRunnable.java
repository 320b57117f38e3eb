/*
 * Runs after the fade that ItemInCartClickListener starts when it adds a unit. It puts the in-list
 * icon back on the row's image, then reloads the fragment's data and redraws its visible rows.
 */
package unnamed;

import android.widget.ImageView;

final class ItemIconResetRunnable implements Runnable {

    private final ImageView imageView;
    private ItemInCartClickListener parent;

    ItemIconResetRunnable(ItemInCartClickListener parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        imageView.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
        parent.adapter.fragment.refreshLocalData();
        parent.adapter.fragment.refreshListVisibleOnly();
    }
}
