/*
 * Long-pressing any row flips the fragment's editMode flag and rebuilds the list adapter at the
 * current scroll position. Entering edit mode starts a shake animation on the quick-edit button,
 * and leaving it clears that animation. Returning true consumes the long press, so no ordinary
 * item click follows it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixnonix.R;
import com.ixnonix.RecipeDetailFragment;

public final class EditModeToggleListener3 implements
		AdapterView.OnItemLongClickListener {

	private RecipeDetailFragment fragment;

	public EditModeToggleListener3(RecipeDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long id) {

		if (fragment.editMode) {
			fragment.editMode = false;
			// The first visible position and the top offset of the first child let
			// setupListAdapter put the list back where it was; an empty list has no child, so the
			// offset falls back to 0.
			int index = fragment.getListView().getFirstVisiblePosition();
			View v = fragment.getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			fragment.setupListAdapter(index, top);

			fragment.quickEditButton.clearAnimation();

		} else {
			fragment.editMode = true;
			int index = fragment.getListView().getFirstVisiblePosition();
			View v = fragment.getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			fragment.setupListAdapter(index, top);
			Animation shakeAnimation = AnimationUtils.loadAnimation(
					RecipeDetailFragment.context, R.anim.shake);

			// The freshly loaded animation is rewound, and any running animation is cleared,
			// before the shake starts.
			shakeAnimation.reset();

			fragment.quickEditButton.clearAnimation();
			fragment.quickEditButton.startAnimation(shakeAnimation);

		}

		return true;
	}
}
