/*
 * Confirm-button handler for copying: it closes the dialog, turns the fragment's per-row checkbox
 * flags into a list of item ids, then opens the category picker.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyConfirmListener   implements DialogInterface.OnClickListener {
    private ItemOverflowDialogListener owner;
    

    CopyConfirmListener(ItemOverflowDialogListener owner0) {
          owner = owner0;
          
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
     
      dialog.cancel();
      dialog.dismiss();
      // CopyItemsConfirmListener later reads itemSelections to know which item ids to copy.
      owner.fragment.itemSelections = owner.fragment.extractSelectionsIntoItemData(owner.fragment.selections);
      owner.fragment.showCategorySelectionDialogForCopy();
      
      
    }
  }
