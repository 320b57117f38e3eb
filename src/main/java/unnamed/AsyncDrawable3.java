/*
 * A bitmap drawable that keeps a weak reference to a ThumbnailLoadTask, which getWorkerTask hands
 * back.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable3 extends BitmapDrawable 
{
	private final WeakReference<ThumbnailLoadTask> taskRef;

    public AsyncDrawable3(Resources res, Bitmap bitmap,
            ThumbnailLoadTask bitmapWorkerTask) {
        super(res, (Bitmap) null);
        taskRef = new WeakReference<ThumbnailLoadTask>(bitmapWorkerTask);
    }

    /**
     * Returns null once the task has been garbage collected.
     */
    public final ThumbnailLoadTask getWorkerTask() {
        return taskRef.get();
    }
}
