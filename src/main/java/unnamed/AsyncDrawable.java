/*
 * Drawable that remembers, through a weak reference, the BitmapWorkerTask2 decoding an image for
 * it; getTask returns null once that task has been collected.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask2> taskRef;

	public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask2 task) {
		super(res, (Bitmap) null);
		taskRef = new WeakReference<BitmapWorkerTask2>(task);
	}

	public final BitmapWorkerTask2 getTask() {
		return taskRef.get();
	}
}
