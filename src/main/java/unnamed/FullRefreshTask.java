package unnamed;

/**
 * Posted after the delete slide-out. It rebuilds the whole list, not just the visible rows.
 */
final class FullRefreshTask implements Runnable
{    private ItemDeleteClickListener parent;

    FullRefreshTask(ItemDeleteClickListener parent)
    {
        this.parent = parent;
    }

    public final void run()
    {
        // FULL refresh should occur once animation completes
        parent.holder.fragment.fullRefreshListView();
    }
}
