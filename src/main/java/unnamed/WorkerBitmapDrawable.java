/*
 * Bitmap drawable that also holds a weak link to its BitmapWorkerTask; getTaskRef returns null
 * once that task has been collected.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class WorkerBitmapDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> taskRef;

	public WorkerBitmapDrawable(Resources res, Bitmap bitmap,
			BitmapWorkerTask task) {
		super(res, bitmap);
		taskRef = new WeakReference<BitmapWorkerTask>(task);
	}

	public final BitmapWorkerTask getTaskRef() {
		return taskRef.get();
	}
}
