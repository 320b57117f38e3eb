/*
 * Forwards a click on any view to the stored ImageView, so both share that image's click handling.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ixnonix.ShoppingListFragment;

public final class ClickForwardListener implements OnClickListener {

	private final ImageView image;

	public ClickForwardListener(ShoppingListFragment fragment, ImageView image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		image.performClick();
	}

}
