/*
 * Turns a row tapped in a menu dialog into an action on the owning shopping-list fragment. Rows 0
 * to 2 act at once: opening the aisle-reorder screen, or checking or unchecking every item,
 * starting a sync and refreshing. Later rows open further dialogs: multi-choice pick dialogs for
 * moving, copying and bulk aisle-tag or tax-rate assignment, an input dialog for a new aisle tag,
 * or the share flow. The pick dialogs share the fragment's itemNames, selections and alert fields;
 * each build resets selections, the dialog's listeners fill it, and the aisle-tag and tax-rate
 * confirm handlers read it back.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.ixnonix.AisleReorderActivity;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class ShoppingListMenuClickListener implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so the dialog listeners built here can reach the fragment's fields.
	 */
	final ShoppingListFragment fragment;

	/**
	 * Menu variant; a value of 1 or less shifts tapped positions past 2, see onClick.
	 */
	private final int listMode;

	public ShoppingListMenuClickListener(ShoppingListFragment fragment, int listMode) {
		super();
		this.fragment = fragment;
		this.listMode = listMode;
	}

	/**
	 * The fragment's position is set active on the activity before any case runs, so even a which
	 * matching no case leaves it set; the activity must be a ShoppingListMainActivity or the cast
	 * throws.
	 */
	public final void onClick(DialogInterface dialogInterface, int which) {
		((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);

		// Adding two makes positions from 3 up skip cases 3 and 4: with listMode 1, tapped 3
		// becomes 5 (new aisle tag) and tapped 6 becomes 8 (share); 0 to 2 stay as they are.
		if(listMode <= 1 && which > 2) {
			which += 2;
		}

		switch (which) {
			case 0: //Reorder aisles
				// Started through the activity, not the fragment, so the result returns to the
				// activity's onActivityResult with request code 10000; the bundle carries the list
				// id and reorder type.
				Intent intentAisle = new Intent(fragment.context, AisleReorderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("shoppingListId", fragment.listId);
				bundle.putString("reorderType", "shoppinglist");
				intentAisle.putExtras(bundle);
				fragment.getActivity().startActivityForResult(intentAisle, 10000);
				break;
			case 1: //Check All
				ErrorReporter.log("ShoppingListFragment: Check All Pressed");
				// The database is changed first, so the sync and refresh that follow see the new
				// checked state.
				fragment.shoppingListDAO.checkAll(fragment.listId);
				Utility.startPostNewSync(fragment.context);
				fragment.refreshListAll();
				break;
			case 2: //Uncheck All
				ErrorReporter.log("ShoppingListFragment: UnCheck All Pressed");
				fragment.shoppingListDAO.unCheckAll(fragment.listId);
				Utility.startPostNewSync(fragment.context);
				fragment.refreshListAll();
				break;
			case 3:
				fragment.itemNames = fragment.getItemNamesAsArray();
				// A fresh all-false array, one slot per item name, is both the dialog's initial
				// checked state and the array its selection listener writes into.
				fragment.selections = new boolean[fragment.itemNames.length];
				for (int i = 0; i < fragment.itemNames.length; i++) {
					fragment.selections[i] = false;
				}
				fragment.alert = new AlertDialog.Builder(fragment.context)
						.setTitle("Pick Items To Move To Different List")
						.setMultiChoiceItems(fragment.itemNames, fragment.selections, new PickMoveItemsSelectionListener(this))
						.setPositiveButton("Move", new MoveItemsClickListener(this))
						.setNegativeButton("Cancel", new MoveItemsDismissListener(this)).create();
				// Attached before show() so it runs for this showing.
				fragment.alert.setOnShowListener(new MoveDialogShowListener3(this));
				fragment.alert.show();
				break;
			case 4:

				// Same setup as case 3, with a copy title and copy listeners.
				fragment.itemNames = fragment.getItemNamesAsArray();
				fragment.selections = new boolean[fragment.itemNames.length];
				for (int i = 0; i < fragment.itemNames.length; i++) {
					fragment.selections[i] = false;
				}
				fragment.alert = new AlertDialog.Builder(fragment.context)
						.setTitle("Pick Items To Copy To Different List")
						.setMultiChoiceItems(fragment.itemNames, fragment.selections, new MoveSelectionListener3(this))
						.setPositiveButton("Copy To List", new CopyItemsClickListener(this))
						.setNegativeButton("Cancel", new DismissDialogListener3(this)).create();
				fragment.alert.setOnShowListener(new CopyDialogShowListener3(this));
				fragment.alert.show();
				break;
			case 5:
				// Prompts for the new aisle tag; no list or selection state is touched.
				fragment.showInputDialogFragment("Enter Aisle Tag To Create", "", "", 4, true, false);
				break;
			case 6:
				//Bulk Assign Aisle Location To Items
				if (!fragment.premiumApp) {
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPPFrag = new GKPowerPackDialogFragment(
							"Bulk assigning aisle location to items is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					gkPPFrag.show(fm, "gkPowerPackDialogFragment");
					break;
				}

				fragment.listTags = fragment.shoppingListDAO.getListTags();
				// A null or empty tag list stops here, so the pick dialog opens only when at least
				// one tag exists to assign.
				if (fragment.listTags == null || fragment.listTags.size() == 0) {
					fragment.showOneButtonDialogFragment("No Aisle Tags Found",
							"Atleast 1 aisle tag needs to be present in order to assign it to an item. Please create a new aisle tag from item edit screen.", "Ok", -1);
					break;
				}

				// The aisle-tag variant of the name list; selections is sized from it so indexes
				// line up with its rows.
				fragment.itemNames = fragment.getItemNamesAsArrayForAssignAisleTags();

				fragment.selections = new boolean[fragment.itemNames.length];
				for (int i = 0; i < fragment.itemNames.length; i++) {
					fragment.selections[i] = false;
				}
				fragment.alert = new AlertDialog.Builder(fragment.context)
						.setTitle("Pick Items To Assign Aisle Tag")
						.setMultiChoiceItems(fragment.itemNames, fragment.selections, new CopySelectionListener3(this))
						.setPositiveButton("Assign an aisle tag", new AssignAisleTagConfirmListener(this))
						.setNegativeButton("Cancel", new AssignAisleTagCancelListener2(this)).create();

				fragment.alert.setOnShowListener(new AssignAisleTagDialogShowListener(this));
				fragment.alert.show();
				break;
			case 7:
				//Bulk Assign Tax Value To Items
				if (!fragment.premiumApp) {
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPPFrag = new GKPowerPackDialogFragment(
							"Bulk assignment of tax value to items is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					gkPPFrag.show(fm, "gkPowerPackDialogFragment");
					break;
				}

				// Names come from the tax-rate variant, and selections is sized to match.
				fragment.itemNames = fragment.getItemNamesAsArrayForAssignTaxRate();
				fragment.selections = new boolean[fragment.itemNames.length];
				for (int i = 0; i < fragment.itemNames.length; i++) {
					fragment.selections[i] = false;
				}

				fragment.alert = new AlertDialog.Builder(fragment.context)
						.setTitle("Pick Items To Assign Tax Rate")
						.setMultiChoiceItems(fragment.itemNames, fragment.selections, new AssignTaxRateSelectionListener(this))
						.setPositiveButton("Assign a tax rate", new AssignTaxRateConfirmListener(this))
						.setNegativeButton("Cancel", new CancelDialogListener3(this)).create();

				fragment.alert.setOnShowListener(new ListDialogShowListener3(this));
				fragment.alert.show();
				break;
			case 8:
				if (!fragment.premiumApp) {
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPPFrag = new GKPowerPackDialogFragment(
							"Sharing list/s via e-mail and other apps is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					gkPPFrag.show(fm, "gkPowerPackDialogFragment");
					break;
				}

				// Sharing works on whole lists: selections gets one slot per shopping list, not
				// per item, replacing any flags left by an earlier dialog.
				fragment.shopListData = fragment.shoppingListDAO.getShoppingLists();
				if (fragment.shopListData != null && fragment.shopListData.size() != 0) {
					fragment.listNames = fragment.getShopListNames(fragment.shopListData);
					fragment.selections = new boolean[fragment.shopListData.size()];
					// Receives the current listId with the new array; a false result shows the
					// empty-list message instead of the selection dialog.
					if(!fragment.setListSelections(fragment.shopListData, fragment.selections, fragment.listId)) {
						fragment.showOneButtonDialogFragment("No Items In List",
								"The list you have selected does not contain any list items!", "Ok", -1);
					}else {
						fragment.showMultipleListSelectionsDialog();
					}
				} else {
					// Reached when getShoppingLists returns null or an empty list.
					fragment.showOneButtonDialogFragment("No Items In List",
							"There needs to be atleast one item in the lists to be able to share!", "Ok", -1);
				}
				break;
		}
	}
}
