/*
 * Touch listener that closes the search UI on a touch while the search container is visible, then
 * passes every event to a GestureDetector built on itself. Closing the search swaps the search
 * container for the action container, hides the options toolbar, resets the search type to "name",
 * clears the text and prefix, and re-enables the field buttons. It also hides the keyboard and
 * shows the empty layout when there are no pantry items. The onFling and onSingleTapConfirmed
 * overrides only call through to the superclass.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class PantrySearchTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private GestureDetector gestureDetector;
	private PantryFragment fragment;

	
	public PantrySearchTouchListener(PantryFragment fragment, Context context) {
		this(fragment, context, null);
	}

	private PantrySearchTouchListener(PantryFragment fragment, Context context,
			GestureDetector gestureDetector) {
		this.fragment = fragment;

		// The detector reports gestures back to this same object, so the overrides above receive
		// them.
		this.gestureDetector = new GestureDetector(context,this);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {		
		return super.onSingleTapConfirmed(e);
	}
	@Override
	public final boolean onTouch(View touchSlidingListener, MotionEvent event) {
		if (fragment.searchContainer.getVisibility() == View.VISIBLE) {
			fragment.searchContainer.setVisibility(View.INVISIBLE);
			fragment.actionContainer.setVisibility(View.VISIBLE);
			fragment.optionsToolBar.setVisibility(View.GONE);
			fragment.searchType = "name";
			fragment.searchStringToAppend = "";		
			// A threshold of 1 makes suggestions start from the first typed character again.
			fragment.searchTextView.setThreshold(1);
			fragment.searchTextView.setText("");
			fragment.categoryButton.setEnabled(true);
			fragment.qtyButton.setEnabled(true);
			fragment.selectListButton.setEnabled(true);
			fragment.sizeButton.setEnabled(true);
			fragment.unitButton.setEnabled(true);
			fragment.addImageView.setVisibility(View.GONE);

			fragment.hideSoftKeyboard();

			// The list is rebuilt at its current scroll spot only when search-add mode was on; the
			// flag is then cleared in either case.
			if (fragment.inSearchAddMode) {
				int index = fragment.getListView().getFirstVisiblePosition();
				View firstView = fragment.getListView().getChildAt(0);
				int top = (firstView == null) ? 0 : firstView.getTop();
				fragment.setupListAdapter(index, top);
			}

			fragment.inSearchAddMode = false;

			// A null or empty pantry list brings back the empty-state layout.
			if (fragment.pantryList == null || fragment.pantryList.size() == 0){
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			}
		}
		// The detector's result is returned whether or not the search UI was closed, so the touch
		// counts as consumed only when the detector reports it handled.
		return gestureDetector.onTouchEvent(event);	
	}
}
