/*
 * A bitmap drawable for an image view that keeps a weak link back to the task loading its image,
 * so the drawable never keeps that task alive.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable2 extends BitmapDrawable {
	
	private final WeakReference<BitmapWorkerTask3> taskRef;

	public AsyncDrawable2(Resources res, Bitmap bitmap,
			BitmapWorkerTask3 bitmapWorkerTask) {

		super(res, (Bitmap)null);

		taskRef = new WeakReference<BitmapWorkerTask3>(
				bitmapWorkerTask);
	}

	/**
	 * Returns null once the task has been garbage collected.
	 */
	public final BitmapWorkerTask3 getTask() {
		return taskRef.get();
	}
}
