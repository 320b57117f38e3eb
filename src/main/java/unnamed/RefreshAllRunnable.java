/*
 * Runnable that calls the fragment's refreshListAll, so a full refresh can be posted to a handler
 * and run later.
 */
package unnamed;

import com.ixnonix.ShoppingListFragment;

public final class RefreshAllRunnable implements Runnable {

    private ShoppingListFragment fragment;

    public RefreshAllRunnable(ShoppingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListAll();
    }

}
