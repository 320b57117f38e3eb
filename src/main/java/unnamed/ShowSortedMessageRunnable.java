/*
 * Runs on the UI thread after the distance sort. It refreshes the list and shows a confirmation
 * message.
 */
package unnamed;

import com.ixnonix.MainActivity;

final class ShowSortedMessageRunnable implements Runnable {
    private DistanceCallback owner;

    ShowSortedMessageRunnable(DistanceCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The fragment's context must be a MainActivity, or the cast on the next line throws.
        owner.owner.fragment.refreshListAdapter();
        ((MainActivity)owner.owner.fragment.context).showAppMsg("Lists sorted by distance, nearest on top ");
    }
}
