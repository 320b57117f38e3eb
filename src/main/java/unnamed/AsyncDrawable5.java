/*
 * Drawable that keeps only a weak link to its ImageLoadTask2, so the task can be found from the
 * drawable without keeping it alive.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable5 extends BitmapDrawable {
	private final WeakReference<ImageLoadTask2> taskRef;

	public AsyncDrawable5(Resources res, Bitmap bitmap,
			ImageLoadTask2 bitmapWorkerTask) {
		super(res, (Bitmap) null);
		taskRef = new WeakReference<ImageLoadTask2>(bitmapWorkerTask);
	}

	/**
	 * Returns null once the task has been collected.
	 */
	public ImageLoadTask2 getTask() {
		return taskRef.get();
	}
}
