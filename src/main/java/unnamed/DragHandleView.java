package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Drag handle of a category row (aisle_item_row). The adapters give it a click listener that
 * does nothing, which would make it take the finger; it takes none, so a finger on it reaches the
 * DragSortListView, whose drag controller starts the drag.
 */
public class DragHandleView extends ImageView {

	public DragHandleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
