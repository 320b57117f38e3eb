/*
 * Wraps fragment.fullRefreshListView in a Runnable so the full refresh can be handed to anything
 * that runs Runnables.
 */
package unnamed;

import com.ixnonix.ItemViewFragment;

public final class ListRefreshRunnable   implements Runnable {
    private ItemViewFragment fragment;
    

    public ListRefreshRunnable(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final void run() {
     

    	fragment.fullRefreshListView();
      
    }
  }
