/*
 * Flips the fragment's edit mode on each click, running an endless rotation animation on the edit
 * button while editing and stopping it otherwise, then redraws the visible rows so they reflect
 * the new mode.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.R;

public final class EditModeToggleClickListener implements View.OnClickListener {
	
	private ItemViewFragment fragment;

	public EditModeToggleClickListener(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		if (fragment.editMode) {
			fragment.editMode = false;
			fragment.editButton.clearAnimation();
		} else {
			fragment.editMode = true;

			Animation myFadeInAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.rotate_indefinitely);
			myFadeInAnimation.reset();
			// Cleared first so a previous animation does not linger when the new one starts.
			fragment.editButton.clearAnimation();
			fragment.editButton.startAnimation(myFadeInAnimation);
		}

		fragment.refreshListVisibleOnly();
	}
}
