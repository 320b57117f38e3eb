/*
 * Implements the gravity callbacks by passing every call straight to the platform Gravity helpers,
 * which resolve start and end gravity against a layout direction and place a rectangle of a given
 * size inside a container.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityHelperImpl implements RectLayoutCallback
{

	@Override
	public final int computeOffset(int gravity, int layoutDirection)
	{
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}

	@Override
	public final void layoutChild(int gravity, int minWidth, int minHeight, Rect bounds, int xAbsoluteOffset, int yAbsoluteOffset, Rect outRect, int layoutDirection)
	{
		Gravity.apply(gravity, minWidth, minHeight, bounds, xAbsoluteOffset, yAbsoluteOffset, outRect, layoutDirection);
	}

	@Override
	public final void layoutChildWithRects(int gravity, int w, int h, Rect container, Rect inRect, int layoutDirection)
	{
		Gravity.apply(gravity, w, h, container, inRect, layoutDirection);
	}

	@Override
	public final void layoutRects(int gravity, Rect inRect, Rect outRect, int layoutDirection)
	{
		// Here inRect is the display area, and outRect is adjusted in place to lie within it.
		Gravity.applyDisplay(gravity, inRect, outRect, layoutDirection);
	}

}
