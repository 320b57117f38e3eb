/*
 * Acts on the choice picked in a storage location's alert menu, using the fragment's selected
 * plVO. Index 0 opens the location for editing, 2 asks to confirm deletion, and 1 makes it the
 * default.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.EditPantryLocationActivity;
import com.ixnonix.PantryLocationFragment;

public final class PantryLocationDialogListener implements DialogInterface.OnClickListener {
	 private PantryLocationFragment fragment;

	 public PantryLocationDialogListener(PantryLocationFragment fragment) {
        this.fragment = fragment;
	 }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
            // Editing uses request code 1 and breaks out without the refresh below.
            case 0:
                Intent intent = new Intent(fragment.context, EditPantryLocationActivity.class);
                Bundle extras = new Bundle();
                extras.putString("mode", "edit");
                extras.putLong("pantryId", fragment.plVO.getPantryId());
                intent.putExtras(extras);
                fragment.startActivityForResult(intent, 1);
                break;
            // This only shows the confirm dialog; nothing is deleted here.
            case 2:
                fragment.showTwoButtonDialogFragment("Delete Storage?", "Are you sure you want to delete storage type : '" + fragment.plVO.getPantryName() + "'?", "Delete", "Cancel", -1);
                break;
            // There is no break, so after the default is set, control falls into default to sync
            // and rebuild the grid. Any index other than 0 and 2 also ends up there.
            case 1:
                fragment.itemDAO.setDefaultPantry(fragment.plVO.getPantryId());
            default:
                Utility.startPostNewSync(fragment.context);

                fragment.gridview.invalidateViews();
                fragment.adapter.notifyDataSetChanged();
                fragment.setPantryGridView();
                break;
        }
	}

}
