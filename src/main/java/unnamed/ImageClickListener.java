/*
 * Forwards a click on any view to the held image view by calling its performClick, so both run the
 * image view's own click handling.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.PantryFragment;

public final class ImageClickListener implements View.OnClickListener {
	private final ImageView imageView;

	public ImageClickListener(PantryFragment fragment0, ImageView imageView0 ) {
		this.imageView = imageView0;
	}

	@Override
	public final void onClick(View view) {
		this.imageView.performClick();
	}
}
