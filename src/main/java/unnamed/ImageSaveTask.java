/*
 * Re-encodes a picked or captured image as two JPEGs on a background thread. One is decoded toward
 * 350x350 and saved at quality 70, and a ".small" copy toward 150x150 is saved at quality 60. When
 * inAppStorage is false, path is taken as relative to the image directory and both outputs sit
 * beside it. When it is true, path is read as given and the outputs go to gk/.images/<itemId>.jpg
 * under that directory. Only after both writes succeed does onPostExecute update the item's photo
 * in the DAO, start a sync, clear the bitmap cache and rebuild the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.ixnonix.FavViewActivity;

import java.io.FileOutputStream;

public final class ImageSaveTask extends AsyncTask<Object, Void, Object> {
	private FavViewActivity activity;
	private Context context;
	private String path;
	private long itemId;
	private boolean inAppStorage;
	/**
	 * Set only when both compress calls finished; onPostExecute checks it.
	 */
	private boolean saved;

	@Override
	protected final Object doInBackground(Object... params) {
		return saveImageToStorage();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// saveImageToStorage always returns null, so the cast to Void cannot fail.
		super.onPostExecute((Void) obj);

		// Skipped when saving failed, because errors in the background step are only logged.
		if (!saved)
			return;
		activity.itemDAO.setItemPhotoLocallyResetOnline(itemId);
		// The database gets this relative location whatever inAppStorage was.
		String saveImageLocation = "gk/.images/" + itemId + ".jpg";

		activity.itemDAO.setItemPhotoLocally(itemId, saveImageLocation);

		Utility.startPostNewSync(activity.context);
		// BitmapWorkerTask caches bitmaps under the item id, so evicting everything stops the old
		// image from being reused for this item.
		activity.mMemoryCache.evictAll();

		// update any views w/ current latest image
		int position = activity.getListView().getFirstVisiblePosition();
		View v = activity.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		activity.setupListAdapter(position, top);
	}

	private Void saveImageToStorage() {
		FileOutputStream bigOut = null;
		FileOutputStream smallOut = null;
		try {
			String originalPath = path;
			if (!inAppStorage)
				path = Utility.getImageDirectoryPath(context) + path;

			Bitmap bitmap = Utility.decodeSampledBitmap(path, 350, 350);

			if (inAppStorage) {
				String selectedImagePath = new StringBuilder(String.valueOf(
						Utility.getImageDirectoryPath(context))).append(
						"gk/.images/").append(Long.toString(itemId))
						.append(".jpg").toString();
				bigOut = new FileOutputStream(selectedImagePath);
			} else
				bigOut = new FileOutputStream(path);

			// Any failure from here on skips saved = true, so onPostExecute does nothing.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bigOut);

			// The small copy is decoded from path again rather than scaled from the larger bitmap.
			bitmap = Utility.decodeSampledBitmap(path, 150, 150);

			if (inAppStorage) {
				String selectedImagePath = new StringBuilder(String.valueOf(
						Utility.getImageDirectoryPath(context))).append(
						"gk/.images/").append(Long.toString(itemId))
						.append(".jpg.small").toString();
				smallOut = new FileOutputStream(selectedImagePath);
			} else
				smallOut = new FileOutputStream(new StringBuilder(String
						.valueOf(path)).append(".small").toString());

			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, smallOut);
			// Reached only if both files were written without an exception.
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Flushes and closes each stream that was opened, even after a failure; errors while
			// closing are ignored.
			try {
				if (bigOut != null) {
					bigOut.flush();
					bigOut.close();
				}
				if (smallOut != null) {
					smallOut.flush();
					smallOut.close();
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	public ImageSaveTask(FavViewActivity activity, Context context,
			String path, long itemId, boolean inAppStorage) {
		this.activity = activity;
		this.context = context;
		this.path = path;
		this.itemId = itemId;
		this.inAppStorage = inAppStorage;
	}
}
