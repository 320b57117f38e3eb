/*
 * Mirrors the move dialog's checkboxes into owner.fragment.selections, storing each toggle at the
 * clicked row's index for MoveConfirmListener to read later.
 */
package unnamed;

import android.content.DialogInterface;

final class MoveSelectionListener2   implements DialogInterface.OnMultiChoiceClickListener {
    private ItemOverflowDialogListener owner;
    

    MoveSelectionListener2(ItemOverflowDialogListener owner0) {
          owner = owner0;
          
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
    	
    	owner.fragment.selections[which] = isChecked;
      
    }
  }
