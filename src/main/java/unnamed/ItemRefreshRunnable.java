/*
 * Reloads the fragment's data and redraws its visible rows; ItemInCartClickListener posts it once
 * the fade on a newly added item ends.
 */
package unnamed;

final class ItemRefreshRunnable implements Runnable {

    private ItemInCartClickListener parent;

    ItemRefreshRunnable(ItemInCartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.adapter.fragment.refreshLocalData();
        parent.adapter.fragment.refreshListVisibleOnly();
    }
}
