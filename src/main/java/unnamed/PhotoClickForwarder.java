/*
 * Passes a click on one view to the given ImageView via performClick, so both views run the same
 * click handling.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.FavViewActivity;

public final class PhotoClickForwarder implements View.OnClickListener {
	private final ImageView imageView;

	public PhotoClickForwarder(FavViewActivity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View view) {
		imageView.performClick();
	}
}
