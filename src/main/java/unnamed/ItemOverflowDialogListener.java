/*
 * Handles a choice from the item overflow list dialog by its index. Index 0 starts a move, 1 a
 * copy, 2 tag creation and 3 tag assignment; any other index does nothing. Move, copy and
 * assignment share one pattern. Each fills fragment.itemNames and a matching all-false selections
 * array, then builds a multi-choice AlertDialog over them. That dialog is stored in
 * fragment.alert, gets a show listener and is shown. Its helper listeners receive this object and
 * read and write the fragment's fields through it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;

public final class ItemOverflowDialogListener implements DialogInterface.OnClickListener {
	
	/**
	 * Package-visible and shared with the helper listeners, which go through owner.fragment.
	 */
	final ItemViewFragment fragment;

	public ItemOverflowDialogListener(ItemViewFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		// Only case 2 assigns this.
		ItemViewMainActivity activity = null;
		
		switch (id) {
			case 0:
				this.fragment.itemNames = this.fragment.getItemNamesAsArray();
				// Sizing selections to itemNames lets a row index from the dialog address both
				// arrays; the loop leaves every row unchecked.
				this.fragment.selections = new boolean[this.fragment.itemNames.length];

				for (int i = 0; i < this.fragment.itemNames.length; i++) {
					this.fragment.selections[i] = false;
				}

				// The same selections array is the dialog's initial check state and the target of
				// the selection listener. fragment.alert keeps the dialog reachable from the
				// fragment.
				this.fragment.alert = new AlertDialog.Builder(this.fragment.context).setTitle("Pick Items To Move To Different Category")
						.setMultiChoiceItems(this.fragment.itemNames, this.fragment.selections, new MoveSelectionListener(this))
						.setPositiveButton("Move To Category", new MoveConfirmListener(this))
						.setNegativeButton("Cancel", new MoveCancelListener(this)).create();

				// Attached before show() so it runs on the first display.
				this.fragment.alert.setOnShowListener(new MoveDialogShowListener2(this));
				this.fragment.alert.show();
				break;
			case 1:
				this.fragment.itemNames = this.fragment.getItemNamesAsArray();
				this.fragment.selections = new boolean[this.fragment.itemNames.length];

				for (int i = 0; i < this.fragment.itemNames.length; i++) {
					this.fragment.selections[i] = false;
				}

				this.fragment.alert = new AlertDialog.Builder(this.fragment.context).setTitle("Pick Items To Copy To Different Category")
						.setMultiChoiceItems(this.fragment.itemNames, this.fragment.selections, new MoveSelectionListener2(this))
						.setPositiveButton("Copy To Category", new CopyConfirmListener(this))
						.setNegativeButton("Cancel", new CopyCancelListener(this)).create();

				this.fragment.alert.setOnShowListener(new CopyDialogShowListener2(this));
				this.fragment.alert.show();
				break;
			case 2:
				activity = (ItemViewMainActivity) this.fragment.getActivity();
				// Records the fragment's position on the activity before the input dialog opens.
				activity.setActivePosition(this.fragment.position);
				
				this.fragment.showInputDialogFragment("Enter Item Tag To Create", "", "", 1, true);
				break;
			case 3:
				// Tags are fetched again on each choice, so tags created since the last choice
				// count.
				this.fragment.itemTags = this.fragment.shoppingListDAO.getItemTags();
				
				// With no tags (null or size 0) a one-button message is shown and the break skips
				// building the selection dialog.
				if (this.fragment.itemTags == null || this.fragment.itemTags.size() == 0) {
					String message = "Atleast 1 item tag needs to be present in order to assign it to an item.\n\n"
							+ "Please create new item tags by choosing from the top overflow menu.";
					this.fragment.showOneButtonDialogFragment("No Item Tags Found", message,
							"Ok", -1);
					
					break;
				}
				
				// The assignment list takes its names from a different fragment method than move
				// and copy do. The selections array is sized to match whatever that method
				// returns.
				this.fragment.itemNames = this.fragment.getItemNamesAsArrayForAssignItemTags();
				this.fragment.selections = new boolean[this.fragment.itemNames.length];
				
				for (int i = 0; i < this.fragment.itemNames.length; i++) {
					this.fragment.selections[i] = false;
				}
				
				this.fragment.alert = new AlertDialog.Builder(this.fragment.context).setTitle("Pick Items To Assign Item Tag")
						.setMultiChoiceItems(this.fragment.itemNames, this.fragment.selections, new CopySelectionListener2(this))
						.setPositiveButton("Assign an item tag", new AssignTagConfirmListener(this))
						.setNegativeButton("Cancel", new AssignTagCancelDialogListener(this)).create();
				
				this.fragment.alert.setOnShowListener(new AssignTagShowListener(this));
				this.fragment.alert.show();
			}
		}
}
