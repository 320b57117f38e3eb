/*
 * Toggles the activity's edit mode on each click. Entering the mode plays the expand animation on
 * the edit icon, and leaving it clears the animation. Either way, the activity's visible list rows
 * are refreshed afterwards to match the new mode.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixnonix.FavViewActivity;
import com.ixnonix.R;

public final class EditModeClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	private final ImageView editIcon;

	public EditModeClickListener(FavViewActivity activity, final ImageView icon) {
		super();
		this.activity = activity;
		this.editIcon = icon;
	}

	@Override
	public final void onClick(View v) {

		if (!activity.editMode) {
			activity.editMode = true;
			Animation shake = AnimationUtils.loadAnimation(activity.context, R.anim.expand);
			// Resetting the animation and clearing the icon's current one makes it start from the
			// beginning even if an earlier run is still attached.
			shake.reset();
			editIcon.clearAnimation();
			editIcon.startAnimation(shake);
		} else {
			activity.editMode = false;
			editIcon.clearAnimation();
		}
		activity.refreshListVisibleOnly();
	}
}
