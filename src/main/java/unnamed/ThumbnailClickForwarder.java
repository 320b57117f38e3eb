/*
 * Forwards a click on any view to the given ImageView by calling performClick, so that image's
 * handler runs.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.FavViewActivity;

public final class ThumbnailClickForwarder implements View.OnClickListener {
	private final ImageView imageView;

	public ThumbnailClickForwarder(FavViewActivity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View view) {
		imageView.performClick();
	}
}
