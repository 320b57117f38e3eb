/*
 * Long-press handler that switches the fragment's edit mode on or off. It then rebuilds the list
 * adapter at the same scroll position and starts or stops an animation on the quick-edit button,
 * which marks the mode.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixnonix.PantryFragment;
import com.ixnonix.R;

public final class EditModeToggleListener2 implements AdapterView.OnItemLongClickListener {
    private PantryFragment fragment;

    public EditModeToggleListener2(PantryFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // index is the adapter position of the first visible row, and top is its pixel offset. For
        // example, row 12 scrolled 30 px above the list's top gives index 12 and top -30.
        int index = 0, top = 0;

        // Keep the current scroll position so the list can be restored after the adapter is rebuilt.
        if (fragment.editMode) {
            fragment.editMode = false;

            index = fragment.getListView().getFirstVisiblePosition();
            View v0 = fragment.getListView().getChildAt(0);
            // With an empty list there is no child 0, so the offset falls back to 0.
            top = (v0 == null) ? 0 : v0.getTop();

            fragment.setupListAdapter(index, top);
            // Leaving edit mode removes the rotation, which is the only visual sign that edit mode
            // is on.
            fragment.quickEditButton.clearAnimation();
        } else {
            fragment.editMode = true;

            index = fragment.getListView().getFirstVisiblePosition();
            View v0 = fragment.getListView().getChildAt(0);
            top = (v0 == null) ? 0 : v0.getTop();
            fragment.setupListAdapter(index, top);

            // Animate the icon to indicate we just switched to edit mode
            Animation animation = AnimationUtils.loadAnimation(PantryFragment.context, R.anim.rotate_dim);
            // The loaded animation is reset and the button's current animation is cleared first,
            // so the rotation restarts from its beginning on each switch.
            animation.reset();
            fragment.quickEditButton.clearAnimation();
            fragment.quickEditButton.startAnimation(animation);
        }

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
