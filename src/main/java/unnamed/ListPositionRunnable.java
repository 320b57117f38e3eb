/*
 * Holds a saved list position (the first visible row index and its top pixel offset) so that
 * setupListAdapter can be called with them later, from a Runnable.
 */
package unnamed;

import com.ixnonix.RecipeDetailFragment;

public final class ListPositionRunnable implements Runnable {

  private RecipeDetailFragment fragment;

  private final int firstVisiblePosition, topOffset;

  public ListPositionRunnable(final RecipeDetailFragment fragment, final int firstVisiblePosition, final int topOffset) {
    this.fragment = fragment;
    this.firstVisiblePosition = firstVisiblePosition;
    this.topOffset = topOffset;
  }


  @Override
  public final void run() {
    fragment.setupListAdapter(firstVisiblePosition, topOffset);
  }

}
