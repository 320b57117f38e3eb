/*
 * On click, makes the activity's empty-state layout invisible; unlike GONE, it still takes up its
 * space in the layout.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class EmptyLayoutHideClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public EmptyLayoutHideClickListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.emptyLayout.setVisibility(View.INVISIBLE);
	}
}
