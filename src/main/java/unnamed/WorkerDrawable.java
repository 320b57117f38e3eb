/*
 * A bitmap drawable that carries a weak link to the ImageLoadTask loading into its view. Code
 * holding the drawable can find that task without keeping it alive.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class WorkerDrawable extends BitmapDrawable {
    private final WeakReference<ImageLoadTask> workerRef;

    public WorkerDrawable(Resources res, Bitmap bitmap, ImageLoadTask workerTask) {
        super(res, bitmap);
        workerRef = new WeakReference<ImageLoadTask>(workerTask);
    }

    public final ImageLoadTask getWorkerTask() {
        // Returns null once the task has been garbage collected.
        return workerRef.get();
    }
}
