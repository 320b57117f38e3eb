/*
 * Restores a saved scroll place by putting the row at position offset pixels below the top of the
 * list. Both values are fixed when the runnable is built.
 */
package unnamed;

import com.ixnonix.RewardsFragment;

public final class ScrollRestoreRunnable implements Runnable {
	 private RewardsFragment fragment;
    private final int position;
    private final int offset;
  
    public ScrollRestoreRunnable(RewardsFragment fragment, int position, int offset) {
  	   this.fragment = fragment;
     	this.position = position;
     	this.offset = offset;
    }
      
    @Override
    public final void run() {
  	  fragment.getListView().setSelectionFromTop(position, offset);
    }
}
