/*
 * Closes search mode on the favourites screen when a touch reaches the screen: if the search
 * container is visible and the add button was not just pressed, it hides the search UI, resets the
 * search state and option buttons, and rebuilds the list when search-add mode was on. Every touch
 * then clears the add-button flag and is passed to a gesture detector that uses this object's
 * default gesture handling.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SearchDismissTouchListener extends GestureDetector.SimpleOnGestureListener
  implements View.OnTouchListener
{

 private FavViewActivity activity;
	private GestureDetector gestureDetector;

 public SearchDismissTouchListener(FavViewActivity view,
   Context context)
	{
		this(view, context, null);
	}

 /**
  * A detector is always built here with this object as its listener, whatever detector is passed
  * in.
  */
 private SearchDismissTouchListener(FavViewActivity view,
   Context context, GestureDetector gestureDetector)
	{
		activity = view;
		this.gestureDetector = new GestureDetector(context,
    this);
	}

	@Override
 public final boolean onFling(MotionEvent e1, MotionEvent e2,
   final float velocityX, final float velocityY)
	{
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
 public final boolean onSingleTapConfirmed(MotionEvent e)
	{
		return super.onSingleTapConfirmed(e);
	}

	@Override
 public final boolean onTouch(final View view, MotionEvent event)
	{
		
    if (activity.searchContainer.getVisibility() == View.VISIBLE
				&& !activity.searchAddButtonPressed)
		{

			activity.searchContainer.setVisibility(View.INVISIBLE);
			activity.actionContainer.setVisibility(View.VISIBLE);
			activity.optionsToolBar.setVisibility(View.GONE);
			activity.searchType = "name";
			
			// Resets the prefix PipeTokenizer puts in front of each accepted token, so later
			// suggestions do not carry the old search text.
			activity.searchStringToAppend = "";
			
			// A threshold of 1 makes suggestions appear after a single typed character.
			activity.searchTextView.setThreshold(1);
	  activity.searchTextView.setText("");
	  
			activity.categoryButton.setEnabled(true);
			activity.qtyButton.setEnabled(true);
			activity.prioButton.setEnabled(true);
			
			activity.sizeButton.setEnabled(true);
			activity.unitButton.setEnabled(true);
			
			activity.addImageView.setVisibility(View.GONE);
			
			activity.hideSoftKeyboard();
			
			if(activity.inSearchAddMode){
			 // Keeps the first visible row and its pixel offset so the rebuilt adapter shows the
			 // same scroll position; with no child view the offset is 0.
			 int listViewPos = activity.getListView().getFirstVisiblePosition();
			 
			 View v = activity.getListView().getChildAt(0);
    int top = (v == null) ? 0 : v.getTop();
    
    // to force the listadapter to update
			 activity.setupListAdapter(listViewPos, top);
			 
			}
			
			activity.inSearchAddMode = false;
			
			if(activity.shoppingLists == null || activity.shoppingLists.size() == 0){
				 activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			
		}

		// Cleared on every touch, so a set flag skips the close for one touch only.
		activity.searchAddButtonPressed = false;
		
		return gestureDetector.onTouchEvent(event);
	}

}
