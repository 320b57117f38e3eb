package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.PantryFragment;
import com.ixnonix.R;

/**
 * Toggles edit mode. quickEditButton keeps spinning for as long as edit mode is on.
 */
public final class QuickEditClickListener2 implements View.OnClickListener {
	private PantryFragment fragment;

	public QuickEditClickListener2(PantryFragment fragment0 ) {
		this.fragment = fragment0;
	}

	@Override
	public final void onClick(View view) {
		if (this.fragment.editMode) {
			this.fragment.editMode = false;
			this.fragment.quickEditButton.clearAnimation();
		} else {
			this.fragment.editMode = true;
			Animation rotate = AnimationUtils.loadAnimation(PantryFragment.context,
					R.anim.rotate_forever_slow_ccw);
			rotate.reset();
			// Clears any running animation first, so the rotation restarts from the beginning
			// instead of overlapping the old one.
			this.fragment.quickEditButton.clearAnimation();
			this.fragment.quickEditButton.startAnimation(rotate);
		}
		
		// Rebuilds the adapter so rows reflect the new mode, keeping the first visible row and its
		// offset.
		int index = this.fragment.getListView().getFirstVisiblePosition();
		View v = this.fragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		this.fragment.setupListAdapter(index, top);
		
	}
    
}
