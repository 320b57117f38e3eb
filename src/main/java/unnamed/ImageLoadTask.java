/*
 * Loads a list image off the UI thread and stores it in the fragment's memory cache. Once loaded,
 * the image is shown only if the target view is still bound to this task.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixnonix.ShopFragment;

import java.lang.ref.WeakReference;

public final class ImageLoadTask extends AsyncTask {

    /**
     * A weak reference, so a pending task does not keep a discarded view alive.
     */
    private WeakReference<ImageView> imageViewRef;
    private String imageUrl;
    private ShopFragment fragment;
    private Context context;
    public long taskId;

    @Override
    protected final Object doInBackground(Object... params) {
        // params[0] is the id used as the memory cache key.
        taskId = (Long) params[0];
        // A raw AsyncTask hands in an Object[], so the element itself is cast.
        Bitmap bm = Utility.getFixedBitmapNoScaling(imageUrl, context, imageViewRef.get());
        if (bm != null) {
            // The cache key is the id as text, for example id 42 becomes "42".
            fragment.addBitmapToMemoryCache(String.valueOf(taskId), bm);
        }
        return bm;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A cancelled task still leaves its bitmap in the cache, but never displays it.
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            final ImageLoadTask bitmapWorkerTask = ShopFragment.getBitmapWorkerTask(imageView);
            // A recycled ImageView may now belong to a newer task. Only the task still attached to
            // the view sets the bitmap, so stale results are dropped.
            if (this == bitmapWorkerTask) {

                if (imageView != null && imageViewRef.get() != null) {
                    imageViewRef.get().setImageBitmap(bitmap);
                }
            }
        }
    }

    public ImageLoadTask(ShopFragment fragment, ImageView imageView, String url, Context context) {
        this.fragment = fragment;

        imageViewRef = new WeakReference<ImageView>(imageView);
        this.imageUrl = url;
        this.context = context;
    }
}
