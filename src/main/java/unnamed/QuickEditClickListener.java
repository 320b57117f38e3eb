/*
 * Toggles the fragment's editMode on each click. The edit icon blinks while the mode is on and
 * stops when it is off, and then refreshListVisibleOnly is called.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;

public final class QuickEditClickListener implements OnClickListener {

	private final ImageView editIcon;
	private ShoppingListFragment fragment;
	
	public QuickEditClickListener(ShoppingListFragment fragment, ImageView editIcon) {
		this.fragment = fragment;
		this.editIcon = editIcon;	
	}

	@Override
	public void onClick(View v) {

		if (fragment.editMode) {
			fragment.editMode = false;
			editIcon.clearAnimation();
		} else {
			ErrorReporter.logEvent("ShoppingListFragment: Quick Edit Button Pressed");

			fragment.editMode = true;
			Animation startAnimation = AnimationUtils.loadAnimation(fragment.context,
					R.anim.item_blink);
			// Resetting and clearing restart the blink from its start even if an animation is
			// still attached.
			startAnimation.reset();
			editIcon.clearAnimation();
			editIcon.startAnimation(startAnimation);
		}

		fragment.refreshListVisibleOnly();
	}

}
