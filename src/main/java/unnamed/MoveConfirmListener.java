/*
 * Confirm-button handler for moving: it closes the dialog, turns the fragment's per-row checkbox
 * flags into a list of item ids, then opens the category picker.
 */
package unnamed;

import android.content.DialogInterface;

final class MoveConfirmListener   implements DialogInterface.OnClickListener {
    private ItemOverflowDialogListener owner;
    

    MoveConfirmListener(ItemOverflowDialogListener owner0) {
          owner = owner0;
          
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
     
      dialog.cancel();
      dialog.dismiss();
      // Must come before the picker opens, since MoveItemsConfirmListener later reads
      // itemSelections for the ids to move.
      owner.fragment.itemSelections = owner.fragment.extractSelectionsIntoItemData(owner.fragment.selections);
      owner.fragment.showCategorySelectionDialogForMove();
      
      
    }
  }
