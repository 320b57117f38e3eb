/*
 * Forwards each click to the stored image view through performClick, so that view's own listener
 * handles it; the fragment argument is not kept.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.ShoppingListFragment;

public final class ImageViewClickForwarder implements View.OnClickListener {

	private final ImageView imageView;

	public ImageViewClickForwarder(ShoppingListFragment fragment, ImageView view) {
		this.imageView = view;
	}

	@Override
	public final void onClick(View boolView) {
		imageView.performClick();

	}

}
