/*
 * Contract for a gesture handler that consumes touch events, accepts a double-tap listener and
 * toggles long-press detection.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public interface GestureHandler {

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener mOnDoubleTapListener);
	
	public void setLongpressEnabled(boolean longpressEnabled);
	
	public boolean isLongpressEnabled();
	
	public boolean onTouchEvent(MotionEvent event);
	
}
