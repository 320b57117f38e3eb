/*
 * Background task that re-encodes a picked image as two JPEG files for an item, one sampled for
 * 350 by 350 at quality 70 and one for 150 by 150 at quality 60 with a .small suffix. When
 * useImageDir is true, path is read as given and the files are written under gk/.images, named by
 * item id; otherwise path is relative to the image directory and the source file itself is
 * overwritten. Only when both writes succeed does onPostExecute update the item's photo in the
 * DAO, start a sync, clear the bitmap cache and reload the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixnonix.ItemViewFragment;

import java.io.FileOutputStream;

public final class SaveImageTask extends AsyncTask {
	
	private ItemViewFragment fragment;
	
	private String path;
	private long itemId;
	private Context context;
	private boolean useImageDir;
	/**
	 * Set on the worker thread and read in onPostExecute; stays false if any exception is thrown.
	 */
	private boolean saved;

	public SaveImageTask(ItemViewFragment fragment, Context context, String path, long itemId, boolean useImageDir) {
		this.fragment = fragment;
		
		this.context = context;
		this.path = path;
		this.itemId = itemId;
		this.useImageDir = useImageDir;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return saveImage();
	}

	@Override
	protected final void onPostExecute(Object v) {
		super.onPostExecute((Void) v);
		
		if (!saved) {
			return;
		}
		
		fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
		
		String filePath = "gk/.images/" + itemId + ".jpg";
		
		fragment.itemDAO.setItemPhotoLocally(itemId, filePath);
		
		Utility.startPostNewSync(fragment.context);
		
		fragment.mMemoryCache.evictAll();
		fragment.fullRefreshListView();
	}
	
	private Void saveImage() {
		FileOutputStream outLarge = null;
		FileOutputStream outSmall = null;
		
		try {
			String filePath = path;
			
			if (!useImageDir) {
				filePath = Utility.getImageDirectoryPath(context) + path;
			}
			
			Bitmap largeBitmap = Utility.decodeSampledBitmap(filePath, 350, 350);
			
			if (useImageDir) {
				outLarge = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/" + Long.toString(itemId) + ".jpg");
			} else {
				outLarge = new FileOutputStream(filePath);
			}
			
			boolean largeOk = largeBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outLarge);

			Bitmap smallBitmap = Utility.decodeSampledBitmap(filePath, 150, 150);

			if (useImageDir) {
				outSmall = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/" + Long.toString(itemId) + ".jpg.small");
			} else {
				outSmall = new FileOutputStream(filePath + ".small");
			}
			
			saved = largeOk && smallBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outSmall);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outLarge != null) {
					outLarge.flush();
					outLarge.close();
				}
				if (outSmall != null) {
					outSmall.flush();
					outSmall.close();
				}
			} catch (Exception e) {
				// A failed flush or close can leave a file incomplete, so the whole save counts as
				// failed.
				saved = false;
			}
		}
		return null;
	}
}
