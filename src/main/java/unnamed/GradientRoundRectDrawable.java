/*
 * Draws a bitmap clipped to a rounded rectangle inset from its bounds, optionally overlaid with an
 * elliptical edge shadow. Each bounds change recomputes the rectangle and, while the static
 * shadowEnabled flag is set, rebuilds the paint's shader as the bitmap shader with a radial
 * gradient composed on top.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class GradientRoundRectDrawable extends Drawable {

	public GradientRoundRectDrawable(Bitmap bitmap, float radius, int inset) {
		this.radius = radius;
		this.inset = inset;
		this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setShader(shader);
		this.bounds = new RectF();
	}

	@Override
	protected final void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Built from width and height, not left and top: 100x80 bounds with inset 4 give (4, 4,
		// 96, 76).
		this.bounds.set(inset, inset, bounds.width() - inset, 
				bounds.height() - inset);
		if (shadowEnabled) {
			// Clear to 70% of the radius, then fading to half-transparent black; dividing the
			// center y by 0.7 undoes the 0.7 vertical scale below, so for that rectangle the
			// ellipse centers at (50, 40) with radii 65 across and 45.5 down.
			RadialGradient gradient = new RadialGradient(this.bounds.centerX(),
					this.bounds.centerY() * 1f / 0.7f, 
					1.3f * this.bounds.centerX(),
					new int[] { 0x0, 0x0, 0x7f000000 }, new float[] { 0, 0.7f,
							1.0f }, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			matrix.setScale(1f, 0.7f);
			gradient.setLocalMatrix(matrix);
			// Composed from the plain bitmap shader each time, so repeated bounds changes do not
			// stack gradients.
			paint.setShader(new ComposeShader(this.shader, gradient,
					PorterDuff.Mode.SRC_OVER));
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRoundRect(bounds, radius, radius, paint);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}


	private RectF bounds;
	private float radius;
	private int inset;
	private Paint paint;
	private BitmapShader shader;
	public static boolean shadowEnabled = true;
}
