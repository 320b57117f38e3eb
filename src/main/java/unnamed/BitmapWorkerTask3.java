package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixnonix.PantryFragment;

import java.lang.ref.WeakReference;

/**
 * Loads one item's image in the background and caches it under the item id. It sets the image only
 * if the ImageView still points to this task.
 */
public final class BitmapWorkerTask3 extends AsyncTask {
	private PantryFragment fragment;
	private String imagePath;
	private Context context;
	private WeakReference<ImageView> imageViewRef;
	public long itemId;

	// Decode image in background.
	@Override
	protected final Object doInBackground(Object[] params) {

		// params[0] must be the item id, boxed as a Long. The cache key is its decimal
		// string, e.g. 42 becomes "42".
		itemId = (Long) params[0];
		Bitmap bm = Utility.getFixedBitmapNoScaling(imagePath, context,
				imageViewRef.get());

		if (bm != null) {
			// Cached even if the task is later cancelled, so a later request for the same item can
			// reuse it.
			this.fragment.addBitmapToMemoryCache(String.valueOf(itemId), bm);
		}

		return bm;

	}

	// Once complete, see if ImageView is still around and set bitmap.
	@Override
	protected final void onPostExecute(Object bitmap) {

		Bitmap bm = (Bitmap) bitmap;

		// A cancelled task never sets its bitmap on the view.
		if (isCancelled()) {
			bm = null;
		}

		if (imageViewRef != null && bm != null) {
			ImageView imageView = imageViewRef.get();
			BitmapWorkerTask3 bitmapWorkerTask = PantryFragment
					.getBitmapWorkerTask(imageView);
			// Change bitmap only if this process is still associated with it
			if (this == bitmapWorkerTask && imageView != null
					&& imageViewRef.get() != null) {
				imageViewRef.get().setImageBitmap(bm);
			}
		}
	}

	public BitmapWorkerTask3(PantryFragment fragment0, ImageView imageView,
			String imagePath0, Context context0) {
		// Use a WeakReference to ensure the ImageView can be garbage collected
		this.fragment = fragment0;
		imageViewRef = new WeakReference<ImageView>(imageView);
		imagePath = imagePath0;
		context = context0;
	}

}
