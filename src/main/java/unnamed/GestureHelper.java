/*
 * Adapts the platform GestureDetector to the GestureHandler interface. Every call is forwarded
 * unchanged to one detector built in the constructor. Touch events must be fed in through
 * onTouchEvent for the gesture listener to fire.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHelper implements GestureHandler {

	private final GestureDetector detector;
	
	/**
	 * The handler sets whose message queue the detector uses for its timed callbacks, such as long
	 * press.
	 */
	public GestureHelper(Context context, GestureDetector.OnGestureListener gestureListener, Handler handler) {
		detector = new GestureDetector(context, gestureListener, handler);
	}
	
	@Override
	public final boolean isLongpressEnabled() {
		return detector.isLongpressEnabled();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public final void setLongpressEnabled(boolean isLongpressEnabled) {
		detector.setIsLongpressEnabled(isLongpressEnabled);
	}

	@Override
	public final void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
		detector.setOnDoubleTapListener(onDoubleTapListener);
	}

}
