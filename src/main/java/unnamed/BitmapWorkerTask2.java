/*
 * Background task that decodes an image file for an ImageView, puts the bitmap in the fragment's
 * memory cache keyed by the item id as a string, and then shows it if the view still belongs to
 * this task. The item id arrives as the first execute argument, so execute must be called with a
 * Long. On completion it asks ItemViewFragment which task the ImageView is bound to, and leaves
 * the view alone when that is a different task.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixnonix.ItemViewFragment;

import java.lang.ref.WeakReference;

public final class BitmapWorkerTask2 extends AsyncTask {
	public long itemId;
	
	private ItemViewFragment fragment;

	private WeakReference<ImageView> imageViewRef;

	private String imagePath;

	private Context context;

	public BitmapWorkerTask2(ItemViewFragment fragment, ImageView imageView, String imagePath, Context context) {
		this.fragment = fragment;
		
		// Use a WeakReference in the worker task to ensure the ImageView can be garbage collected
		imageViewRef = new WeakReference<ImageView>(imageView);

		this.imagePath = imagePath;
		this.context = context;
	}

	// Decode image in background.
	@Override
	protected final Object doInBackground(Object... params) {
		itemId = (Long) params[0];

		Bitmap bitmap = null;

		bitmap = Utility.getFixedBitmapNoScaling(imagePath, context, imageViewRef.get());

		if (bitmap != null) {
			fragment.addBitmapToMemoryCache(String.valueOf(itemId), bitmap);
		}

		return bitmap;
	}

	// Once complete, see if ImageView is still around and set bitmap.
	@Override
	protected final void onPostExecute(Object object) {
		Bitmap bitmap = (Bitmap) object;

		// A cancelled task never touches the view, even if decoding finished and the bitmap was
		// cached.
		if (isCancelled()) {
			bitmap = null;
		}

		if (imageViewRef != null && bitmap != null) {
			final ImageView imageView = imageViewRef.get();

			final BitmapWorkerTask2 bitmapWorkerTask = ItemViewFragment.getBitmapWorkerTask(imageView);
			if (this == bitmapWorkerTask && imageView != null) {
				if (imageViewRef.get() != null) {
					imageViewRef.get().setImageBitmap(bitmap);
				}
			}
		}
	}
}
