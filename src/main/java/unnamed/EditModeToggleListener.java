/*
 * Flips the fragment's edit mode and blinks the edit button while the mode is on. It then rebuilds
 * the list adapter at the current scroll position after each flip.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.AisleFragment;
import com.ixnonix.R;

public final class EditModeToggleListener implements View.OnClickListener {

   public EditModeToggleListener(AisleFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      if (this.fragment.editMode) {
         this.fragment.editMode = false;
         // Leaving edit mode stops the blink.
         fragment.editButton.clearAnimation();
      } else {
         this.fragment.editMode = true;
         Animation blinkAnim = AnimationUtils.loadAnimation(fragment.context, R.anim.blink);
         // Reset and clear come first, so a fresh blink starts even if an earlier animation is
         // still attached.
         blinkAnim.reset();
         this.fragment.editButton.clearAnimation();
         fragment.editButton.startAnimation(blinkAnim);
      }
      // Captures the first visible row and its pixel offset, so the rebuilt list opens where the
      // user was.
      int position = this.fragment.getListView().getFirstVisiblePosition();
      View topChild = this.fragment.getListView().getChildAt(0);
      int offset = topChild == null ? 0 : topChild.getTop();
      this.fragment.setupListAdapter(position, offset);
   }

   private AisleFragment fragment;
}
