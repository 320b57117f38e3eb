/*
 * Placeholder drawable that keeps a weak link to the BitmapWorkerTask4 loading an image, so a
 * view's drawable can reveal which task owns it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable4 extends BitmapDrawable
{

    public final BitmapWorkerTask4 getWorkerTask()
    {
        return (BitmapWorkerTask4)workerRef.get();
    }

    /**
     * Because the reference is weak, getWorkerTask returns null once the task has been collected.
     */
    private final WeakReference workerRef;

    public AsyncDrawable4(Resources res, Bitmap bitmap, BitmapWorkerTask4 bitmapworkertask)
    {
        super(res, (Bitmap)null);
        workerRef = new WeakReference(bitmapworkertask);
    }
}
