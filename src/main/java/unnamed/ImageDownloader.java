package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;

import java.io.File;

/**
 * android-query's AQuery under the name the app uses, with the app's names for a few of its calls.
 */
public class ImageDownloader extends AbstractAQuery<ImageDownloader> {

	public ImageDownloader(Activity activity) {
		super(activity);
	}

	public ImageDownloader(View root) {
		super(root);
	}

	public ImageDownloader(Context context) {
		super(context);
	}

	public ImageDownloader withProgress(int id) {
		return progress(id);
	}

	public ImageDownloader request(AjaxCallback callback) {
		return ajax(callback);
	}

	public ImageDownloader selectView(int id) {
		return id(id);
	}

	public ImageDownloader loadImage(File file, int targetWidth) {
		return image(file, targetWidth);
	}
}
