/*
 * Handles the popup menu's three actions for the activity: creating a tag through a text-entry
 * dialog, and assigning an aisle tag or a tax rate to items picked in a multi-choice dialog. Both
 * assign actions rebuild the activity's shared itemNames and selections arrays before the dialog
 * is built. The choice listeners update those arrays on each tap, and the positive listeners read
 * them later. Each helper listener is given this object and reaches the activity through its
 * activity field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditTextNumberDialog;
import com.ixnonix.FavViewActivity;
import com.ixnonix.R;

public final class ActionMenuItemClickListener implements
		PopupMenu.OnMenuItemClickListener {

	/**
	 * Read and written by the dialog listeners, which all reach the activity's fields through this
	 * reference.
	 */
	FavViewActivity activity;

	public ActionMenuItemClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.createTag:
			new EditTextNumberDialog(activity.context, activity,
					"Enter Aisle Tag To Create", "", "", 1, true).show();
			break;
		case R.id.assignAisleTag:

			// The tag list is reloaded on every tap, so tags created since the last tap are
			// counted; a null or empty result shows a notice instead of the item picker.
			activity.listTags = activity.shoppingListDAO.getListTags();

			if (activity.listTags == null || activity.listTags.size() == 0) {
				activity.ad = new AlertDialog.Builder(activity.context)
						.setTitle("No Aisle Tags Found")
						.setMessage(
								"Atleast 1 aisle tag needs to be present in order to assign it to an item. Please create a new aisle tag from item edit screen.")
						.setPositiveButton(R.string.ok,
								new AisleTagNoneDialogClickListener(this))
						.create();
				activity.ad.show();
			} else {
				activity.itemNames = activity.getItemNamesAsArrayForAssignAisleTags();
				// A fresh array sized to the current item names; index i holds the checked state
				// of itemNames[i] and starts unchecked, e.g. three items give {false, false,
				// false}.
				activity.selections = new boolean[activity.itemNames.length];
				for (int i = 0; i < activity.itemNames.length; i++)
					activity.selections[i] = false;

				activity.alert = new AlertDialog.Builder(activity.context)
						.setTitle("Pick Items To Assign Aisle Tag")
						.setMultiChoiceItems(activity.itemNames,
								activity.selections,
								new AssignItemsChoiceListener(this))
						.setPositiveButton("Assign an aisle tag",
								new AssignAisleTagPositiveListener(this))
						.setNegativeButton("Cancel",
								new AssignAisleTagCancelListener(this))
						.create();

				activity.alert
						.setOnShowListener(new ListDialogShowListener(this));

				activity.alert.show();
			}

			break;
		case R.id.assignTaxRate:
			activity.itemNames = activity.getItemNamesAsArrayForAssignTaxRate();
			activity.selections = new boolean[activity.itemNames.length];
			for (int i = 0; i < activity.itemNames.length; i++)
				activity.selections[i] = false;

			activity.alert = new AlertDialog.Builder(activity.context)
					.setTitle("Pick Items To Assign Tax Rate")
					.setMultiChoiceItems(activity.itemNames,
							activity.selections,
							new AssignTaxItemsChoiceListener(this))
					.setPositiveButton("Assign a tax rate",
							new AssignTaxRatePositiveListener(this))
					.setNegativeButton("Cancel",
							new AssignTaxCancelListener(this)).create();

			activity.alert.setOnShowListener(new LightFontDialogShowListener(this));

			activity.alert.show();
			break;

		}
		// Returns false for every item, handled or not.
		return false;
	}
}
