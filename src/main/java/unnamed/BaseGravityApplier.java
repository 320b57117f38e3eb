/*
 * Passes gravity placement straight to android.view.Gravity. None of the methods uses the
 * layoutDirection argument.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public final class BaseGravityApplier implements RectLayoutCallback {
    @Override
    public final int computeOffset(int level, int layoutDirection) {
        // clears the relative layout direction bit (0x800000)
        return 0xFF7FFFFF & level;
    }

    @Override
    public final void layoutChildWithRects(int gravity, int w, int h, Rect outer, Rect childRect, int layoutDirection) {
        // Uses the non-relative Gravity.apply, so start and end are not mirrored for right-to-left
        // layouts.
        Gravity.apply(gravity, w, h, outer, childRect);
    }

    @Override
    public final void layoutChild(int gravity, int w, int h, Rect container, int outward, int inward, Rect childRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outward, inward, childRect);
    }

    @Override
    public final void layoutRects(int gravity, Rect outputRect, Rect referenceRect, int layoutDirection) {
        Gravity.applyDisplay(gravity, outputRect, referenceRect);
    }
}
