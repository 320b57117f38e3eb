package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * android-query's AjaxCallback under the name the app uses; onLoadingComplete is its callback.
 */
public class LoadingListener extends AjaxCallback {

	public static void cancelAll() {
		cancel();
	}

	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		onLoadingComplete(url, object, status);
	}

	public void onLoadingComplete(String url, Object object, AjaxStatus status) {
	}
}
