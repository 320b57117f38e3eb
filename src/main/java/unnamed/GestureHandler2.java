/*
 * Timing message handler for GestureDetectorBase. Codes 1, 2 and 3 trigger show-press, long-press
 * and single-tap confirmation on the detector's current down event, and any other code throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class GestureHandler2 extends Handler
{

    /**
     * With no handler argument, the Handler binds to the looper of the thread that constructs it.
     */
    GestureHandler2(GestureDetectorBase detector)
    {
        gestureDetector = detector;
    }

    GestureHandler2(GestureDetectorBase detector, Handler handler)
    {
        // Uses the given handler's looper, so gesture callbacks run on that handler's thread.
        super(handler.getLooper());
        gestureDetector = detector;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 1:
            gestureDetector.listener.onShowPress(gestureDetector.currentDownEvent);
            break;

        case 2:
            GestureDetectorBase.dispatchLongPress(gestureDetector);
            break;

        case 3:
            // a tap is only confirmed once the finger is up; otherwise it is deferred
            if(gestureDetector.doubleTapListener != null)
                if(!gestureDetector.stillDown)
                    gestureDetector.doubleTapListener.onSingleTapConfirmed(gestureDetector.currentDownEvent);
                else
                    GestureDetectorBase.setDeferConfirmSingleTap(gestureDetector, true);
            break;

        default:
            throw new RuntimeException((new StringBuilder("Unknown message ")).append(msg).toString());
        }
    }

    private GestureDetectorBase gestureDetector;
}
