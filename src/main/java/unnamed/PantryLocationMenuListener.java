/*
 * Handles picks from a storage location's popup menu, acting on the fragment's selected plVO. Most
 * choices then start a sync and rebuild the grid.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditPantryLocationActivity;
import com.ixnonix.PantryLocationFragment;
import com.ixnonix.R;

public final class PantryLocationMenuListener implements PopupMenu.OnMenuItemClickListener {
	 private PantryLocationFragment fragment;
	
	 public PantryLocationMenuListener(PantryLocationFragment fragment) {
        this.fragment = fragment;
   }

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Edit opens the editor in "edit" mode with request code 1 and returns true at once,
            // skipping the sync and refresh.
            case R.id.action_edit_grid:
                Intent intent = new Intent(fragment.context, EditPantryLocationActivity.class);
                Bundle extras = new Bundle();
                extras.putString("mode", "edit");
                extras.putLong("pantryId", fragment.plVO.getPantryId());
                intent.putExtras(extras);
                fragment.startActivityForResult(intent, 1);
                return true;
            // Delete only raises a confirm dialog; the removal itself is not done here.
            case R.id.action_delete_grid:
                fragment.showTwoButtonDialogFragment("Delete Storage?", "Are you sure you want to delete storage type '" + fragment.plVO.getPantryName() + "'?", "Delete", "Cancel", -1);
                break;
            case R.id.action_set_default_grid:
                fragment.itemDAO.setDefaultPantry(fragment.plVO.getPantryId());
                break;
            default:
                break;
        }
        // Delete, set-default and unrecognised items all reach this sync and grid rebuild. The
        // method then returns false, which tells PopupMenu the click was not consumed.
        Utility.startPostNewSync(fragment.context);

        fragment.gridview.invalidateViews();
        fragment.adapter.notifyDataSetChanged();
        fragment.setPantryGridView();
        return false;
		
		
	}

}
