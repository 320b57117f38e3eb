package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixnonix.FavViewActivity;

import java.lang.ref.WeakReference;

/**
 * Loads one item's image off the UI thread and caches it by item id. The bitmap is set only if the
 * view still belongs to this task.
 */
public final class BitmapWorkerTask extends AsyncTask {
	private WeakReference<ImageView> imageViewRef;
	private String imagePath;
	private Context context;
	public long itemId;
	private FavViewActivity activity;

	// Decode image in background.
	@Override
	protected final Object doInBackground(Object... params) {
		// The caller must pass the item id (a Long) as the first argument. That id is also the
		// memory-cache key.
		itemId = (Long) params[0];
		Bitmap bitmap = Utility.getFixedBitmapNoScaling(imagePath, context,
				imageViewRef.get());

		if (bitmap != null) {
			// Cached under the item id as a string, even if the task is cancelled afterwards.
			activity.addBitmapToMemoryCache(String.valueOf(itemId), bitmap);
		}
		return bitmap;
	}

	// Once complete, see if ImageView is still around and set bitmap.
	@Override
	protected final void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;

		// A cancelled task never touches the view.
		if (isCancelled()) {
			bitmap = null;
		}

		if (imageViewRef != null && bitmap != null) {
			final ImageView imageView = imageViewRef.get();

			final BitmapWorkerTask bitmapWorkerTask = FavViewActivity
					.getBitmapWorkerTask(imageView);

			// The view may have been reused for another row and given a newer task. Only the task
			// that currently owns the view sets its bitmap.
			if (this == bitmapWorkerTask && imageView != null) {
				if (imageViewRef.get() != null) {
					imageViewRef.get().setImageBitmap(bitmap);
				}
			}
		}
	}

	public BitmapWorkerTask(FavViewActivity activity, ImageView imageView,
			String imagePath, Context context) {
		this.activity = activity;
		// Use a WeakReference to ensure the ImageView can be garbage collected
		imageViewRef = new WeakReference<ImageView>(imageView);
		this.imagePath = imagePath;
		this.context = context;
	}
}
