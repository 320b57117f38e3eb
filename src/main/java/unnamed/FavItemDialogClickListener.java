/*
 * Handles a choice from a favourites item's list dialog, using the dialog index to pick an action.
 * Index 0 opens EditItemActivity for the item, 1 removes it and rebuilds the list at the same
 * scroll spot, and 2 assigns aisle tags or warns that none exist. Index 3 shows a dialog with one
 * price row per list. The listener keeps no state of its own beyond its constructor arguments. It
 * reads and writes fields on the FavViewActivity, such as listTags, itemSelections and ad, which
 * that activity's other code also uses.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixnonix.EditItemActivity;
import com.ixnonix.FavViewActivity;
import com.ixnonix.R;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.FavVO;

import java.util.ArrayList;
import java.util.List;

public final class FavItemDialogClickListener implements
		DialogInterface.OnClickListener {

	private FavViewActivity activity;

	private final FavVO item;
	private final View anchorView;
	/**
	 * Raw list whose elements are cast to BaseListPriceVO when the price table is built; any other
	 * element type throws ClassCastException there.
	 */
	private final List priceList;

	public FavItemDialogClickListener(FavViewActivity activity, FavVO item,
			View anchorView, List priceList) {
		this.activity = activity;
		this.item = item;
		this.anchorView = anchorView;
		this.priceList = priceList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the index of the chosen dialog entry; indexes other than 0 to 3 fall through
		// and do nothing.
		switch (which) {
		case 0:
			Intent mySuperIntent = new Intent(activity.context,
					EditItemActivity.class);
			Bundle myBundle = new Bundle();

			// FavItemLongClickListener and FavItemMenuListener put the same six extras with the
			// same keys; keep all three in step.
			myBundle.putString("mode", "edit");
			myBundle.putLong("listId", activity.listId);
			myBundle.putString("isInList", "Y");
			myBundle.putString("from", "fav");
			myBundle.putLong("itemId", item.getItemId());
			myBundle.putLong("categoryId", item.getCategoryId());

			mySuperIntent.putExtras(myBundle);
			// Request code 1 is how the activity tells this edit result apart from the image
			// request codes 99, 100 and 101.
			activity.startActivityForResult(mySuperIntent, 1);
			break;
		case 1:
			activity.removeItem(anchorView, item);
			// manually refresh adapter
			int position = activity.getListView().getFirstVisiblePosition();
			// Saves the first visible position and the pixel offset of the top row so
			// setupListAdapter can restore the scroll. For example, row 5 shown 12px above the top
			// gives (5, -12). An empty list has no child 0, so the offset falls back to 0.
			View v = activity.getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			activity.setupListAdapter(position, top);
			break;
		case 2:
			// Tags are reloaded from the DAO on each choice, so tags created since the screen
			// opened are counted.
			activity.listTags = activity.shoppingListDAO.getListTags();

			// A null result and an empty result are treated alike: the user is told to create a
			// tag first.
			if (activity.listTags == null || activity.listTags.size() == 0) {
				activity.ad = new AlertDialog.Builder(activity.context).setTitle("No Aisle Tags Found")
						.setMessage(
								"Atleast 1 aisle tag needs to be present in order to assign it to an item. "
										+ "Please create a new aisle tag by selecting from the top overflow menu.")
						.setPositiveButton(R.string.ok, new NoOpClickListener(this)).create();
				activity.ad.show();
			} else {
				// A new one-element list, so earlier selections are dropped and only this item's
				// id goes to the tag dialog.
				activity.itemSelections = new ArrayList<Long>();
				activity.itemSelections.add(item.getItemId());

				activity.showListSelectionsDialogToAssignAisleTags();
			}
			break;
		case 3:
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			View dialogView = inflater.inflate(R.layout.dialog_pricing, null);

			TextView text = (TextView) dialogView
					.findViewById(R.id.dlg_pricing_text);
			TableLayout layout = (TableLayout) dialogView
					.findViewById(R.id.dlg_pricing_table);

			text.setText(item.getItemName());

			BaseListPriceVO currentPrice;
			// Adds one table row per price entry. An empty list leaves only the item name above an
			// empty table.
			for (Object obj : priceList) {
				currentPrice = (BaseListPriceVO) obj;

				TableRow row = new TableRow(activity.context);
				TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				rowParams.weight = 1;
				rowParams.gravity = Gravity.CENTER;
				row.setLayoutParams(rowParams);

				TextView listName = new TextView(activity.context);
				TableRow.LayoutParams listParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT,
						(int) Utility.dpToPx(24, activity.context));
				listParams.gravity = Gravity.CENTER;
				listParams.span = 1;
				listName.setLayoutParams(listParams);
				listName.setText(currentPrice.getListName());

				TextView currentItemPrice = new TextView(activity.context);
				TableRow.LayoutParams itemPriceParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT,
						(int) Utility.dpToPx(24, activity.context));
				itemPriceParams.gravity = Gravity.CENTER;
				itemPriceParams.span = 1;
				currentItemPrice.setLayoutParams(itemPriceParams);
				// Cell text is the formatted base price, the currency symbol, a slash and the
				// unit. For example, 2.5 formatted as 2.50 with symbol $ and unit kg reads "2.50 $
				// / kg".
				currentItemPrice.setText(new StringBuilder(String.valueOf(activity.df
						.format(currentPrice.getBasePrice()))).append(" ")
						.append(activity.currencySymbol).append(" / ")
						.append(currentPrice.getBaseUnit()).toString());

				row.addView(listName);
				row.addView(currentItemPrice);

				layout.addView(row, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.MATCH_PARENT));

			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context)
					.setView(dialogView).setCancelable(true);

			AlertDialog dialogPrice = builder.create();
			// A transparent window background lets the inflated layout supply the dialog's look.
			dialogPrice.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			dialogPrice.show();
			// The close button is found in dialogView itself, which was inflated before the dialog
			// was built.
			Button closeButton = (Button) dialogView
					.findViewById(R.id.dlg_pricing_btn_close);
			closeButton
					.setOnClickListener(new DismissOnClickListener(this,
							dialogPrice));
			break;
		default:
			break;
		}
	}
}
