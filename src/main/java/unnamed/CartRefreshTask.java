/*
 * Runnable posted after the add-to-cart animation that refreshes the fragment's local data and
 * then only its visible rows.
 */
package unnamed;

final class CartRefreshTask implements Runnable
{
    private ItemCartClickListener parent;

    CartRefreshTask(ItemCartClickListener parent)
    {
        this.parent = parent;
    }

    public final void run()
    {
        parent.holder.fragment.refreshLocalData();
        parent.holder.fragment.refreshListVisibleOnly();
    }
}
