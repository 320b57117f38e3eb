/*
 * Loads an item's image off the UI thread and stores it in the fragment's memory cache under the
 * item id. It sets the image on the ImageView only if that view is still bound to this task. The
 * view is held weakly, so a closed view is not kept alive, and the item id comes from execute's
 * first argument.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixnonix.ShoppingListFragment;

import java.lang.ref.WeakReference;

public final class ImageLoadTask2 extends AsyncTask<Long, Void, Bitmap> {

	public long itemId;
	private WeakReference<ImageView> imageViewRef;
	private String imageUrl;
	private Context context;
	private ShoppingListFragment fragment;
	
	
	public ImageLoadTask2(ShoppingListFragment fragment, ImageView imageView, String imageUrl, Context context) {
		this.fragment = fragment;
		imageViewRef = new WeakReference<ImageView>(imageView);
		this.imageUrl = imageUrl;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(Long... params) {
		// Callers must pass the item id first; it also becomes the cache key.
		itemId = params[0];
		Bitmap calculatedBitmap = Utility.getFixedBitmapNoScaling(imageUrl, context, imageViewRef.get());
		if (calculatedBitmap != null) {
			fragment.addBitmapToMemoryCache(String.valueOf(itemId), calculatedBitmap);
		}

		return calculatedBitmap;

	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// if cancel was called on this task then we're done
		if (isCancelled()) {
			bitmap = null;
		}

		if (imageViewRef != null && bitmap != null) {
			final ImageView imageView = imageViewRef.get();
			final ImageLoadTask2 bitmapWorkerTask = ShoppingListFragment.getBitmapWorkerTask(imageView);
			// A reused view may now point to a newer task, and only the task it still points to
			// may set the bitmap.
			if (this == bitmapWorkerTask && imageView != null) {
				if (imageViewRef.get() != null) {
					imageViewRef.get().setImageBitmap(bitmap);
				}
			}
		}

	}
}
