/*
 * Handles the tag menu by index: 0 opens a number-entry dialog to create an aisle tag, 1 starts
 * assigning aisle tags, 2 starts assigning tax rates. Branches 1 and 2 fill activity.itemNames and
 * a same-length, all-false activity.selections, then build a multi-choice dialog whose listeners
 * share that array through this object. The positive button later turns the checked flags into
 * item data, and the show listener, set before show, restyles the rows.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnonix.EditTextNumberDialog;
import com.ixnonix.FavViewActivity;
import com.ixnonix.R;

public final class FavTagMenuClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * Package-visible so each helper listener built here reaches the activity through this object.
	 */
	final FavViewActivity activity;
	
	public FavTagMenuClickListener(FavViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			EditTextNumberDialog aisleTag = new EditTextNumberDialog(
					activity.context, activity, "Enter Aisle Tag To Create",
					"", "", 1, true);
			aisleTag.show();
			break;

		case 1:
			// Reloaded each time so tags created since the last open are included.
			activity.listTags = activity.shoppingListDAO
					.getListTags();

			// Assigning needs at least one tag, so a null or empty list shows a notice instead of
			// the item picker.
			if (activity.listTags == null || activity.listTags.size() == 0) {
				activity.ad = new AlertDialog.Builder(
						activity.context)
						
						.setTitle("No Aisle Tags Found")
						
						.setMessage(
								"Atleast 1 aisle tag needs to be present in order to assign it to an item.\n\nPlease create new item tags by choosing from the top overflow menu.")
						
						.setPositiveButton(R.string.ok,
								new NoAisleTagsOkListener(this))
						
						.create();

				activity.ad.show();
			} 
			else {
					activity.itemNames = activity.getItemNamesAsArrayForAssignAisleTags();
					// One flag per name in the same order, so dialog row i maps to itemNames[i];
					// ItemSelectionChangeListener writes into it as rows are ticked.
					activity.selections = new boolean[activity.itemNames.length];
					for (int i = 0; i < activity.itemNames.length; i++) {
						activity.selections[i] = false;
					}
					
					activity.alert = new AlertDialog.Builder(activity.context)
							
							.setTitle("Pick Items To Assign Aisle Tag")
							
							.setMultiChoiceItems(activity.itemNames,
									activity.selections,
									new ItemSelectionChangeListener(this))
							
							.setPositiveButton("Assign an aisle tag",
									new AssignAisleTagClickListener(this))
							
							.setNegativeButton("Cancel",
									new DismissCancelClickListener(this))
							
							.create();
					
					// Set before show() because the listener fires as the dialog appears and
					// replaces its adapter.
					activity.alert
							.setOnShowListener(new AisleTagDialogShowListener(this));
					
					activity.alert.show();
				
			}

			break;

		case 2:

			// Same setup as branch 1 but with the tax-rate item list and TaxRateSelectionListener,
			// and with no check for an empty list.
			activity.itemNames = activity.getItemNamesAsArrayForAssignTaxRate();
			activity.selections = new boolean[activity.itemNames.length];
			for (int i = 0; i < activity.itemNames.length; i++) {
				activity.selections[i] = false;
			}

			activity.alert = new AlertDialog.Builder(activity.context)
					
					.setTitle("Pick Items To Assign Tax Rate")
					
					.setMultiChoiceItems(activity.itemNames, activity.selections,
							new TaxRateSelectionListener(this))
					
					.setPositiveButton("Assign a tax rate",
							new AssignTaxRateClickListener(this))
					
					.setNegativeButton("Cancel",new CancelTaxRateClickListener(this)).create();
			
			activity.alert.setOnShowListener(new TaxRateDialogShowListener(this));
			activity.alert.show();

			break;

		// Any other index does nothing.
		default:
			break;
		}
	}
}
