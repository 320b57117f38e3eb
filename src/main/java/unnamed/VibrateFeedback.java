/*
 * Gives a 50 ms vibration each time the drag-sort list reports a drag move. If no vibrator service
 * is returned, nothing happens.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import android.os.Vibrator;

import com.ixnonix.AisleFragment;

public final class VibrateFeedback implements DragSortListView.DragListener {
   public VibrateFeedback(AisleFragment itemFragment) {
      this.fragment = itemFragment;
   }

   public final void drag(int from, int to) {
      Vibrator vibrator = (android.os.Vibrator)this.fragment.context.getSystemService("vibrator");
      if (vibrator != null) {
         vibrator.vibrate(50);
      }
   }

   private AisleFragment fragment;
}
