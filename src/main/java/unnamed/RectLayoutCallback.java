/*
 * Declares four layout hooks built on Rect values. Only computeOffset returns a value; the other
 * three return void and receive Rect parameters, so any result they produce has to go through
 * those Rects.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Callback used to perform layout computations.
 *
 */
public interface RectLayoutCallback {

    public void layoutRects(int count, Rect outRect, Rect idealRect, int gravity);

    public int computeOffset(int origin, int gap);

    public void layoutChild(int gravity, int windowWidth, int windowHeight, Rect outerRect, int childWidth, int childHeight, Rect outRect, int padding);

    public void layoutChildWithRects(int gravity, int windowWidth, int windowHeight, Rect outerRect, Rect outRect, int padding);

}
