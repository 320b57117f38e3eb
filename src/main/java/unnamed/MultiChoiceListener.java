/*
 * Records each tick or untick in the show/hide dialog into fragment.selections at the item's
 * index. This keeps that array in step with what the dialog shows.
 */
package unnamed;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   MultiChoiceListener(ShowHideClickListener showHideClickListener) {
      this.parent = showHideClickListener;
   }

   public final void onClick(DialogInterface indialog,int which, boolean isChecked) {
      this.parent.fragment.selections[which] = isChecked;
   }

   private ShowHideClickListener parent;
}
