/*
 * Enlarges a button's touchable area by a fixed padding on every side and installs the result as a
 * TouchDelegate on a container view. It is a Runnable because the hit rectangle is empty until the
 * button has been laid out, so it has to run after layout. The ScanResultActivity argument is not
 * stored.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.ixnonix.ScanResultActivity;

public final class TouchAreaExpander implements Runnable {
    private final View target;
    private final int padding;
    private final View delegateView;

    public TouchAreaExpander(ScanResultActivity scanResultActivity, View buttonView, int touchAreaPadding, View containerView) {
        this.target = buttonView;
        this.padding = touchAreaPadding;
        this.delegateView = containerView;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        // getHitRect reports bounds in the parent's coordinates, and a TouchDelegate tests touches
        // in the coordinates of the view it is set on, so delegateView needs to be the button's
        // parent. For example, a hit rect of 100,100,140,140 with padding 20 becomes
        // 80,80,160,160.
        target.getHitRect(bounds);
        bounds.top -= padding ;
        bounds.left -= padding ;
        bounds.right += padding ;
        bounds.bottom += padding ;

        delegateView.setTouchDelegate(new TouchDelegate(bounds, target));

    }
}
