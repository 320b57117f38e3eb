package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

/**
 * Any touch while the search bar is visible closes it and resets search state. The event still
 * goes to the gesture detector.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private GestureDetector gestureDetector;
	private RecipeDetailFragment fragment;

	public GestureListener(RecipeDetailFragment fragment, Context context) {
		this.fragment = fragment;
		this.gestureDetector = new GestureDetector(context, this);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (fragment.searchContainer.getVisibility() == View.VISIBLE) {
			fragment.searchContainer.setVisibility(View.INVISIBLE);
			fragment.actionContainer.setVisibility(View.VISIBLE);
			fragment.optionsToolBar.setVisibility(View.GONE);
			fragment.searchType = "name";
			fragment.searchStringToAppend = "";
			fragment.searchTextView.setThreshold(1);
			fragment.searchTextView.setText("");
			fragment.categoryButton.setEnabled(true);
			fragment.unitButton.setEnabled(true);
			fragment.sizeButton.setEnabled(true);
			fragment.ingrQtyButton.setEnabled(true);
			fragment.ingrUnitButton.setEnabled(true);
			fragment.selectListButton.setEnabled(true);
			fragment.addImageView.setVisibility(View.GONE);
			fragment.hideSoftKeyboard();
			// Only a search-add session rebuilds the list, keeping the scroll position.
			if (fragment.inSearchAddMode) {
				int index = fragment.getListView().getFirstVisiblePosition();
				View firstView = fragment.getListView().getChildAt(0);
				int top = (firstView == null) ? 0 : firstView.getTop();
				fragment.setupListAdapter(index, top);
			}
			fragment.inSearchAddMode = false;
			if (fragment.recipeItemList == null || fragment.recipeItemList.size() == 0) {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			}
		}
		return gestureDetector.onTouchEvent(event);
	}
}
