/*
 * After an androidquery fetch completes, writes a reduced JPEG copy of the fetched file beside it
 * with a .small suffix, so photo.jpg yields photo.jpg.small.
 */
package unnamed;

import android.graphics.Bitmap;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ThumbnailCacheLoader extends AjaxCallback {
	ThumbnailCacheLoader(File sourceFile) {
		file = sourceFile;
	}

	@Override
	public final void callback(String uri,
			Object data, AjaxStatus view) {
		Bitmap thumbnail = null;
		super.callback(uri, data, view);
		FileOutputStream output = null;
		try {
			// 150 and 150 are passed as the target size; the result is saved at JPEG quality 70
			// after any older .small file is deleted.
			thumbnail = Utility.decodeSampledBitmap(file.getAbsolutePath(), 150,
					150);
			File saved = new File(file.getAbsolutePath() + ".small");
			if (saved.exists())
				saved.delete();
			output = new FileOutputStream(file.getAbsolutePath()
					+ ".small");
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, output);
		} catch (Exception e) {
			// failures are ignored; cleanup happens in finally
			return;
		} finally {
			if (thumbnail != null)
				thumbnail.recycle();
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The finally block runs even after the catch returns, so this flag is set on failure
			// as well as success.
			Utility.setThumbnailProcessed(true);
		}
	}

	private final File file;
}
