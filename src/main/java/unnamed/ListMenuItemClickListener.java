/*
 * Dispatches the list's popup menu actions after marking this page position active in the
 * activity. Check and uncheck act straight on storage and start a sync. Aisle tag, tax rate, move
 * and copy actions fill the fragment's shared itemNames, selections and alert fields and open a
 * multi-choice picker whose listeners read them back through this object's fragment field. Aisle
 * tag assignment, tax rates and sharing require premiumApp and otherwise show an upgrade dialog;
 * the remaining actions open the fragment's own dialogs or the aisle reorder screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ixnonix.AisleReorderActivity;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class ListMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	/**
	 * Left package-private so helper listeners such as ListMenuSelectionListener can reach the
	 * fragment's selections through their owner.
	 */
	ShoppingListFragment fragment;
	
	public ListMenuItemClickListener(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Returns false on every path, so the click is not reported as consumed; an unmatched id only
	 * updates the active position.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		((ShoppingListMainActivity)fragment.getActivity()).setActivePosition(fragment.position);
		switch (item.getItemId()) {
		// Checks every item of this list in storage, starts a sync, logs the event and reloads the
		// full list, not just the visible rows.
		case R.id.I_CHECK_LIST:
			fragment.shoppingListDAO.checkAll(fragment.listId);
			Utility.startPostNewSync(fragment.context);
			
			ErrorReporter.logEvent("ShoppingListFragment: Check All Pressed");

			fragment.refreshListAll();
			break;
		case R.id.I_UNCHECK_LIST:
			// Unchecks every item of this list, mirroring the case above.
			fragment.shoppingListDAO.unCheckAll(fragment.listId);
			Utility.startPostNewSync(fragment.context);
			
			ErrorReporter.logEvent("ShoppingListFragment: UnCheck All Pressed");

			fragment.refreshListAll();
			break;
		case R.id.I_ASSIGN_AISLE_TAGS:
			// Bulk aisle tag assignment needs premium mode, at least one stored tag and at least
			// one item, with a message for a missing tag or item and an upgrade dialog without
			// premium.
			if (fragment.premiumApp){
				fragment.listTags = fragment.shoppingListDAO.getListTags();
				// A null tag list and an empty one lead to the same message.
				if (fragment.listTags == null || fragment.listTags.size() == 0){
					fragment.showOneButtonDialogFragment("No Aisle Tags Found", "Atleast 1 aisle tag needs to be present in order to assign it to an item. Please create a new aisle tag from item edit screen.", "Ok", -1);
				} else {
					fragment.itemNames = fragment.getItemNamesAsArrayForAssignAisleTags();			
					// A fresh selections array sized to itemNames replaces any earlier one, with
					// every box starting unchecked so the picker opens with nothing chosen.
					fragment.selections = new boolean[fragment.itemNames.length];
						for (int i = 0; i < fragment.itemNames.length; i++) {
							fragment.selections[i] = false;
						}					
					// An item array of length zero gives a message instead of an empty picker.
					if (fragment.itemNames == null || fragment.itemNames.length == 0){
						fragment.showOneButtonDialogFragment("No items in list", "Add items to your list and then tap on bulk assign aisle tags", "Ok", -1);
					} else {
						// fragment.alert is overwritten with this dialog, and its selection,
						// confirm and cancel listeners all hold this object to reach the fragment.
						fragment.alert = new AlertDialog.Builder(fragment.context)
							.setTitle("Pick Items To Assign Aisle Tag")
							.setMultiChoiceItems(fragment.itemNames, fragment.selections, new AisleTagSelectionListener(this))
							.setPositiveButton("Assign an aisle tag", new AisleTagConfirmListener(this))
							.setNegativeButton("Cancel", new CancelClickListener(this)).create();
						// When the dialog appears, its window background is set in night and day
						// modes but left alone when the mode is undefined, and the list gets a
						// divider drawable; the later pickers repeat this block.
						fragment.alert.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface d) {
								// Masking keeps only the night-mode bits of uiMode for comparison.
								int nightModeFlags =
								   fragment.getResources().getConfiguration().uiMode &
								   Configuration.UI_MODE_NIGHT_MASK;
								if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
									fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
								} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
									fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
								    
								} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED) {
								    
								}					
								ListView list = fragment.alert.getListView();
								list.setDividerHeight(1);
								list.setDivider(fragment.getResources().getDrawable(R.drawable.divider_holo_light));
							}
						});					

						fragment.alert.show();
						
				        
					}			

				}
			} else {
				// Without premium an upgrade dialog is shown; fragment.context serves as the host
				// activity for the support fragment manager.
				FragmentManager fragmentManager = fragment.context.getSupportFragmentManager();
		        GKPowerPackDialogFragment gkPowerPackDF = new GKPowerPackDialogFragment("Bulk assigning aisle location to items is " +
		        		"only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
		        gkPowerPackDF.show(fragmentManager, "gkPowerPackDialogFragment");
			}
			break;
		case R.id.I_DELETE_ASSIGNED_AISLE_TAGS:
			// Deletion only needs one stored tag; the fragment builds its own selection dialog.
			fragment.listTags = fragment.shoppingListDAO.getListTags();

			if (fragment.listTags == null || fragment.listTags.size() == 0){			
				fragment.showOneButtonDialogFragment("No Aisle Tags Found", "Atleast 1 aisle tag needs to be present to be able to delete.", "Ok", -1);
			} else {
				fragment.showListSelectionsDialogToDeleteAisleTags();
			}
			break;
		case R.id.I_BULK_ASSIGN_TAX_RATE:
			// Premium-only picker for bulk tax rates, built like the aisle tag picker but opened
			// directly after the names are loaded.
			if (fragment.premiumApp){
				fragment.itemNames = fragment.getItemNamesAsArrayForAssignTaxRate();
				fragment.selections = new boolean[fragment.itemNames.length];
					for (int i = 0; i < fragment.itemNames.length; i++) {
						fragment.selections[i] = false;
					}					
	
					// Selection toggles go through ListMenuSelectionListener and the confirm and
					// cancel buttons to the tax rate listeners, all holding this object.
					fragment.alert = new AlertDialog.Builder(fragment.context)
						.setTitle("Pick Items To Assign Tax Rate")
						.setMultiChoiceItems(fragment.itemNames, fragment.selections, new ListMenuSelectionListener(this))
						.setPositiveButton("Assign a tax rate", new TaxRateConfirmListener(this))
						.setNegativeButton("Cancel", new TaxRateCancelListener(this)).create();
					// Same night-mode background and divider styling as the aisle tag picker.
					fragment.alert.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface d) {
							int nightModeFlags =
							   fragment.getResources().getConfiguration().uiMode &
							   Configuration.UI_MODE_NIGHT_MASK;
							if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
								fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
							} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
								fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
							    
							} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED) {
							    
							}	
							ListView list = fragment.alert.getListView();
							list.setDividerHeight(1);
							list.setDivider(fragment.getResources().getDrawable(R.drawable.divider_holo_light));
						}
					});					
					fragment.alert.show();
			} else {
				// Each upgrade dialog differs only in its message text and is shown under the same
				// fragment tag.
				FragmentManager fragmentManager = fragment.context.getSupportFragmentManager();
		        GKPowerPackDialogFragment gkPowerPackDF = new GKPowerPackDialogFragment("Bulk assignment of tax value to items is " +
		        		"only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
		        gkPowerPackDF.show(fragmentManager, "gkPowerPackDialogFragment");
			}
			break;
		case R.id.I_SHARE_SAVED_LISTS:
			// Sharing works on all stored shopping lists, so selections here is sized to the list
			// count rather than to item names.
			if (fragment.premiumApp){
				fragment.shopListData = fragment.shoppingListDAO.getShoppingLists();
				if (fragment.shopListData == null || fragment.shopListData.size() == 0){
					fragment.showOneButtonDialogFragment("No Items In List", "There needs to be atleast one item in the lists to be able to share!", "Ok", -1);
				} else {
					fragment.listNames = fragment.getShopListNames(fragment.shopListData);
					fragment.selections = new boolean[fragment.shopListData.size()];
					// setListSelections fills selections for each list, given the current listId;
					// a false result shows the no-items message, and true opens the multi-list
					// dialog.
					boolean noItemsFound = fragment.setListSelections(fragment.shopListData, fragment.selections, fragment.listId);
			        if (!noItemsFound) {
			        	fragment.showOneButtonDialogFragment("No Items In List", "The list you have selected does not contain any list items!", "Ok", -1);
			        } else {
			        	fragment.showMultipleListSelectionsDialog();
			        }
				}
			} else {
				FragmentManager fragmentManager = fragment.context.getSupportFragmentManager();
		        GKPowerPackDialogFragment gkPowerPackDF = new GKPowerPackDialogFragment("Sharing list/s via e-mail and other apps is " +
		        		"only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
		        gkPowerPackDF.show(fragmentManager, "gkPowerPackDialogFragment");
			}
			break;	
		case R.id.I_MOVE_ITEM_TO_LIST_ALL:
			// Move and copy use the full item name array, have no premium check and open their
			// pickers right away, each with its own selection, confirm and cancel listeners.
			fragment.itemNames = fragment.getItemNamesAsArray();
			fragment.selections = new boolean[fragment.itemNames.length];
			  for (int i = 0; i < fragment.itemNames.length; i++) {
				  fragment.selections[i] = false;
			  }	
			  
			fragment.alert = new AlertDialog.Builder(fragment.context)
				.setTitle("Pick Items To Move To Different List")
				.setMultiChoiceItems(fragment.itemNames, fragment.selections, new MoveItemsSelectionListener(this))
				.setPositiveButton("Move", new MoveItemsConfirmListener2(this))
				.setNegativeButton("Cancel", new MoveItemsCancelListener(this)).create();
			// Same styling as the earlier pickers.
			fragment.alert.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					int nightModeFlags =
					   fragment.getResources().getConfiguration().uiMode &
					   Configuration.UI_MODE_NIGHT_MASK;
					if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
						fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
					} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
						fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
					    
					} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED) {
					    
					}
					ListView list = fragment.alert.getListView();
					list.setDividerHeight(1);
					list.setDivider(fragment.getResources().getDrawable(R.drawable.divider_holo_light));
				}
			});					
			fragment.alert.show();
			
			break;
		case R.id.I_COPY_ITEM_TO_LIST_ALL:
			fragment.itemNames = fragment.getItemNamesAsArray();
			fragment.selections = new boolean[fragment.itemNames.length];
			  for (int i = 0; i < fragment.itemNames.length; i++) {
				  fragment.selections[i] = false;
			  }				  
			fragment.alert = new AlertDialog.Builder(fragment.context)
				.setTitle("Pick Items To Copy To Different List")
				.setMultiChoiceItems(fragment.itemNames, fragment.selections, new CopyItemsSelectionListener(this))
				.setPositiveButton("Copy To List", new CopyItemsConfirmListener2(this))
				.setNegativeButton("Cancel", new CopyItemsCancelListener(this)).create();
			fragment.alert.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface d) {
					int nightModeFlags =
					   fragment.getResources().getConfiguration().uiMode &
					   Configuration.UI_MODE_NIGHT_MASK;
					if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
						fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
					} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
						fragment.alert.getWindow().setBackgroundDrawableResource(R.drawable.abc_popup_background_mtrl_mult);
					    
					} else if (nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED) {
					    
					}
					ListView list = fragment.alert.getListView();
					list.setDividerHeight(1);
					list.setDivider(fragment.getResources().getDrawable(R.drawable.divider_holo_light));
				}
			});							
			fragment.alert.show();
			
			break;				
		case R.id.I_CREATE_AISLE_TAG:
			// Creating a tag goes straight to the fragment's text input dialog with empty
			// defaults, without a premium check.
			fragment.showInputDialogFragment("Enter Aisle Tag To Create", "", "", 4, true, false);
			break;
		case R.id.I_AISLE_SORT_MANUAL:
			// Manual aisle ordering opens the reorder screen with this list's id and reorder type
			// "shoppinglist"; the result returns to the host activity under request code 10000.
			Intent intent = new Intent(fragment.context, AisleReorderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("shoppingListId", fragment.listId);
			bundle.putString("reorderType", "shoppinglist");
			intent.putExtras(bundle);
			fragment.getActivity().startActivityForResult(intent, 10000);
			
			break;
		}
		return false;
	}
}
