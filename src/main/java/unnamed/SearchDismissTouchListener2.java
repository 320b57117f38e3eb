/*
 * Closes the search bar when the list is touched while search is shown. If searchContainer is
 * visible, the listener hides it and restores the action container and field buttons. It resets
 * search to name mode with no prefix, clears the text and hides the keyboard. It shows the empty
 * layout when the list is null or empty. Every touch is then passed to a GestureDetector that
 * reports back to this object, whose overrides defer to the defaults.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class SearchDismissTouchListener2 extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private GestureDetector gestureDetector;
	private ShoppingListFragment fragment;

	public SearchDismissTouchListener2(ShoppingListFragment fragment, Context context) {
		this(fragment, context, null);
	}

	private SearchDismissTouchListener2(ShoppingListFragment fragment, Context context, GestureDetector detector) {
        this.fragment = fragment;
		// The detector is created with this instance as its gesture listener.
		this.gestureDetector = new GestureDetector(context, this);

	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (this.fragment.searchContainer.getVisibility() == View.VISIBLE) {
			this.fragment.searchContainer.setVisibility(View.INVISIBLE);
			this.fragment.actionContainer.setVisibility(View.VISIBLE);
			this.fragment.optionsToolBar.setVisibility(View.GONE);
			// Clearing searchStringToAppend means PipeTokenizer2 adds no prefix to later
			// completions.
			this.fragment.searchType = "name";
			this.fragment.searchStringToAppend = "";
			this.fragment.searchTextView.setThreshold(0);
			this.fragment.searchTextView.setText("");
			this.fragment.categoryButton.setEnabled(true);
			this.fragment.qtyButton.setEnabled(true);
			this.fragment.prioButton.setEnabled(true);
			this.fragment.sizeButton.setEnabled(true);
			this.fragment.unitButton.setEnabled(true);
			this.fragment.addImageView.setVisibility(View.GONE);
			this.fragment.hideSoftKeyboard();
			// Only after adding from search is the full list reloaded and the activity's view at
			// this position refreshed.
			if (this.fragment.inSearchAddMode) {
				this.fragment.refreshListAll();
				((ShoppingListMainActivity) this.fragment.getActivity()).refreshView(this.fragment.position);
			}

			if (this.fragment.shoppingLists == null || this.fragment.shoppingLists.size() == 0) {
				this.fragment.emptyLayout.setVisibility(View.VISIBLE);
			}
			// The flag is cleared last, after the refresh that checked it.
			this.fragment.inSearchAddMode = false;
		}
		// The detector's return value decides whether the touch is consumed; the dismiss above
		// runs either way.
		return this.gestureDetector.onTouchEvent(event);
	}
}
