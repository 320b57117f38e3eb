/*
 * Handles the item overflow popup menu by menu item id: move, copy, create tag and assign tag.
 * Move, copy and assign each load fragment.itemNames and an all-false selections array of the same
 * length. Each then builds a multi-choice AlertDialog whose selection, positive, negative and show
 * listeners receive this object, stores it in fragment.alert and shows it. Those listeners read
 * and write the fragment's itemNames, selections and itemSelections, so opening a new dialog
 * replaces the previous state.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.R;

public final class ItemOverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
	
	/**
	 * Package-visible so the helper listeners can reach it as owner.fragment.
	 */
	ItemViewFragment fragment;
		
	public ItemOverflowMenuListener(ItemViewFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_move_item:
			this.fragment.itemNames = this.fragment.getItemNamesAsArray();
			// One flag per name, so the row index which reported by the dialog indexes both
			// arrays; the loop sets every flag to unchecked.
			this.fragment.selections = new boolean[this.fragment.itemNames.length];

			for (int i = 0; i < this.fragment.itemNames.length; i++) {
				this.fragment.selections[i] = false;
			}

			// The dialog starts from selections and its listener writes back into that array; the
			// positive listener later converts it into item data.
			this.fragment.alert = new AlertDialog.Builder(this.fragment.context).setTitle("Pick Items To Move To Different Category")
					.setMultiChoiceItems(this.fragment.itemNames, this.fragment.selections, new ItemSelectionListener(this))
					.setPositiveButton("Move To Category", new MoveToCategoryClickListener(this))
					.setNegativeButton("Cancel", new MoveCancelClickListener(this)).create();

			// Set before show() so the adapter swap happens on first display.
			this.fragment.alert.setOnShowListener(new MoveDialogShowListener(this));
			this.fragment.alert.show();
			break;
		case R.id.action_copy_item:
			this.fragment.itemNames = this.fragment.getItemNamesAsArray();
			this.fragment.selections = new boolean[this.fragment.itemNames.length];

			for (int i = 0; i < this.fragment.itemNames.length; i++) {
				this.fragment.selections[i] = false;
			}

			this.fragment.alert = new AlertDialog.Builder(this.fragment.context).setTitle("Pick Items To Copy To Different Category")
					.setMultiChoiceItems(this.fragment.itemNames, this.fragment.selections, new CopySelectionListener(this))
					.setPositiveButton("Copy To Category", new CopyToCategoryClickListener(this))
					.setNegativeButton("Cancel", new CopyCancelClickListener(this)).create();

			this.fragment.alert.setOnShowListener(new CopyDialogShowListener(this));
			this.fragment.alert.show();
			break;
		case R.id.action_item_tag:
			ItemViewMainActivity activity = (ItemViewMainActivity) this.fragment.getActivity();
			// The fragment's position is stored on the activity before the input dialog appears.
			activity.setActivePosition(this.fragment.position);
			
			this.fragment.showInputDialogFragment("Enter Item Tag To Create", "", "", 1, true);
			break;
		case R.id.action_assign_item_tag:
			// Tags are reloaded on every click.
			this.fragment.itemTags = this.fragment.shoppingListDAO.getItemTags();
			
			// Null or empty tag list: a one-button message is shown and the break skips the
			// selection dialog.
			if (this.fragment.itemTags == null || this.fragment.itemTags.size() == 0) {
				String message = "Atleast 1 item tag needs to be present in order to assign it to an item. "
						+ "Please create new item tags from item edit screen.";
				this.fragment.showOneButtonDialogFragment("No Item Tags Found", message,
						"Ok", -1);
				
				break;
			}
			
			// Assignment rows come from a separate fragment method, and selections is sized to
			// whatever it returns.
			this.fragment.itemNames = this.fragment.getItemNamesAsArrayForAssignItemTags();
			this.fragment.selections = new boolean[this.fragment.itemNames.length];
			
			for (int i = 0; i < this.fragment.itemNames.length; i++) {
				this.fragment.selections[i] = false;
			}
			
			this.fragment.alert = new AlertDialog.Builder(this.fragment.context).setTitle("Pick Items To Assign Item Tag")
					.setMultiChoiceItems(this.fragment.itemNames, this.fragment.selections, new AssignTagSelectionListener(this))
					.setPositiveButton("Assign an item tag", new AssignTagPositiveListener(this))
					.setNegativeButton("Cancel", new AssignTagCancelListener(this)).create();
			
			this.fragment.alert.setOnShowListener(new AssignTagDialogShowListener(this));
			this.fragment.alert.show();
		// The assign case has no break and falls into default, which only breaks.
		default:
			break;
		}

		// Every branch ends here, so the popup menu is told each click went unhandled.
		return false;
	}
	
}
