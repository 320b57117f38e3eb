/*
 * Scrolls the fragment's list view so the row at position sits offset pixels below the top, and
 * does nothing if the fragment has no list view.
 */
package unnamed;

import com.ixnonix.ShopFragment;

public final class ListScrollRunnable implements Runnable {
	
	public ListScrollRunnable(ShopFragment fragment, int position, int offset) {
		this.fragment = fragment;
		this.position = position;
		this.offset = offset;
	}

	@Override
	public void run() {
		if (fragment.getListView() != null) {
			fragment.getListView().setSelectionFromTop(position, offset);  
		}
	}
	
	private ShopFragment fragment;
	private final int position;
	private final int offset;

}
