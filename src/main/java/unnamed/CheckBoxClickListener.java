/*
 * Handles a tap on an item's check box in a shopping list row. The row's tag map gives a position
 * into the fragment's shoppingLists. Items flagged as in multiple lists either update every list
 * at once, when auto check-off is on, or open a selection dialog. Single-list items are toggled
 * through the DAO. After each DAO change the listener calls Utility.startPostNewSync, reloads the
 * list and price details, moves checkedItemCount by one and animates the badge.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.ShoppingListSelectionVO;

import java.util.List;
import java.util.Map;
import com.ixnonix.R;

final class CheckBoxClickListener implements View.OnClickListener {
	private ShoppingListAdapter2 adapter;

	CheckBoxClickListener(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		boolean isChecked = checkBox.isChecked();
		// The tag is stored on the fragment before the null check, so a view with no tag also
		// clears menuContextValues, and the click then does nothing else.
		adapter.fragment.menuContextValues = (Map<String, Object>) view.getTag();
		if (adapter.fragment.menuContextValues != null) {
			// The tag must hold an Integer under "position"; it indexes the fragment's current
			// shoppingLists.
			int position = ((Integer) adapter.fragment.menuContextValues.get("position")).intValue();
			CartVO item = adapter.fragment.shoppingLists.get(position);
			if (item.isMultiple()) {
				if (adapter.fragment.autoCheckOffMultipleLists) {

					List<ShoppingListSelectionVO> items = this.adapter.fragment.shoppingListDAO.getItemStatusMultipleLists(item.getItemId());
					// Every list entry returned for this item gets the same flag, taken from the
					// check box's new state.
					for (ShoppingListSelectionVO vo : items) {
						if (isChecked) {
							vo.setItemCheckedInList(true);
						} else {
							vo.setItemCheckedInList(false);
						}
					}

					// The DAO's result drives the rest of this branch: "Y" means the item ended up
					// checked, and the same string is passed to item.setChecked.
					String undoAction = adapter.fragment.shoppingListDAO.checkUncheckListsForItem(items, item);
					Utility.startPostNewSync(adapter.activity);
					item.setChecked(undoAction);
					((ShoppingListMainActivity) adapter.fragment.getActivity()).refreshView(adapter.fragment.position);
					// shoppingLists is replaced by a fresh load before the visible rows and the
					// price details are redrawn.
					adapter.fragment.shoppingLists = adapter.fragment.refreshLocalData();
					adapter.fragment.refreshListVisibleOnly();
					adapter.fragment.refreshPriceDetails();

					// Example: with checkedItemCount at 4, a "Y" result makes it 5, and any other
					// result makes it 3.
					if (undoAction.equals("Y")) {
						adapter.fragment.checkedItemCount++;
					} else {
						adapter.fragment.checkedItemCount--;

					}
					adapter.fragment.badge.setText(adapter.fragment.df.format(adapter.fragment.checkedItemCount));
					adapter.fragment.badge.setTextSize(12);
					// One animation instance runs on both the badge and badgeButton; reset and
					// clearAnimation restart it even if an earlier run is still going.
					Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.shrink_grow);
					animation.reset();
					adapter.fragment.badge.clearAnimation();
					adapter.fragment.badge.startAnimation(animation);

					adapter.fragment.badgeButton.clearAnimation();
					adapter.fragment.badgeButton.startAnimation(animation);

				} else {
					// Without auto check-off, the dialog receives the item and the new state, and
					// nothing is written here.
					adapter.fragment.showMultipleListSelectionsDialog(item, isChecked);
				}
			} else {
				Bundle bundle = new Bundle();

				// Toggles the item only in the fragment's current listId and returns the resulting
				// flag.
				String undoAction = adapter.fragment.shoppingListDAO.toggleChecked(item.getItemId(), adapter.fragment.listId);


				item.setChecked(undoAction);

				Utility.startPostNewSync(adapter.activity);

				// With price prompting on, only a check, not an uncheck, opens the price dialog,
				// after the item id is recorded as selectedItemId.
				if (adapter.fragment.setPriceWhenCheckedOff) {
					if (undoAction.equals("Y")) {
						((ShoppingListMainActivity) adapter.fragment.getActivity()).setActivePosition(adapter.fragment.position);
						adapter.fragment.selectedItemId = item.getItemId();
						String priceValue = "";
						// Example: a list price of 2.5 prefills "2.5", while 0 prefills an empty
						// field.
						if (item.getListPrice() == 0) {
							priceValue = "";
						} else {
							priceValue = Float.toString(item.getListPrice());
						}
						Log.d("ShoppingListFragment", " price Text is :" + priceValue);
						adapter.fragment.showInputDialogFragment("Enter Item Price", priceValue, "", 3, false, true);
					}
				}

				// The check box is set from the stored result, ignoring case, so the widget shows
				// what the DAO holds whatever state the tap itself produced.
				if (undoAction.equalsIgnoreCase("Y"))
					checkBox.setChecked(true);
				else
					checkBox.setChecked(false);

				adapter.fragment.refreshListVisibleOnly();
				adapter.fragment.shoppingLists = adapter.fragment.refreshLocalData();
				adapter.fragment.refreshListVisibleOnly();
				adapter.fragment.refreshPriceDetails();


				if (undoAction.equals("Y")) {
					adapter.fragment.checkedItemCount++;
				} else {
					adapter.fragment.checkedItemCount--;

				}

				adapter.fragment.badge.setText(adapter.fragment.df.format(adapter.fragment.checkedItemCount));
				adapter.fragment.badge.setTextSize(12);
				Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.shrink_grow);
				animation.reset();
				adapter.fragment.badge.clearAnimation();
				adapter.fragment.badge.startAnimation(animation);

				adapter.fragment.badgeButton.clearAnimation();
				adapter.fragment.badgeButton.startAnimation(animation);

				// The toggled state and the item id travel with the message bar's Undo action.
				bundle.putString("undoAction", undoAction);
				bundle.putLong("itemId", item.getItemId());
				((ShoppingListMainActivity) adapter.fragment.getActivity()).setActivePosition(adapter.fragment.position);
				// Shows "Checked - name" for a "Y" result, and "Unchecked - name" otherwise,
				// including null.
				if (undoAction != null && undoAction.equals("Y"))
					adapter.fragment.mMessageBar.show("Checked - " + item.getItemName(), "Undo", R.drawable.ic_action_undo, bundle);
				else
					adapter.fragment.mMessageBar.show("Unchecked - " + item.getItemName(), "Undo", R.drawable.ic_action_undo, bundle);
			}
		}
	}
}
