/*
 * Applies the tax rate checked in a single-choice dialog to all items in activity.itemSelections,
 * then starts a sync and rebuilds the list at its current scroll. sequences holds the dialog's
 * labels in row order; row 0 means no tax rate and is stored as -1.0.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.ixnonix.FavViewActivity;

public final class TaxRateChoiceClickListener implements DialogInterface.OnClickListener {

	
	private FavViewActivity activity;
	private final CharSequence[] sequences;

	public TaxRateChoiceClickListener(FavViewActivity activity, CharSequence[] charSequence) {
		this.activity = activity;
		this.sequences = charSequence;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		dialog.dismiss();
		final ListView lw = ((AlertDialog) dialog).getListView();
		// The checked row, not the button index, picks the rate; -1 means nothing checked, and
		// then nothing happens.
		item = lw.getCheckedItemPosition();
		if (item != -1) {

			String selTaxRate = sequences[item].toString();

			if (item > 0) {
				// A non-numeric label writes no rate, though the sync and refresh below still run;
				// a label "7.25" is stored as 7.25f.
				if (Utility.isFloat(selTaxRate)) {
					activity.shoppingListDAO.assignTaxRateForFavItem(
							activity.itemSelections, activity.listId,
							Float.parseFloat(selTaxRate));
				}
			} else {
				// no tax rate
				activity.shoppingListDAO.assignTaxRateForFavItem(
						activity.itemSelections, activity.listId,
						-1.0f);
			}
			Utility.startPostNewSync(activity.context);
			
			// The first visible row and its pixel offset are kept so the rebuilt list opens at the
			// same place; with no child views the offset is 0.
			int lastPosition = activity.getListView().getFirstVisiblePosition();
			int lastPositionTop = 0;
			View view = activity.getListView().getChildAt(0);
			lastPositionTop = (view == null) ? 0 : view.getTop();
			
			activity.setupListAdapter(lastPosition, lastPositionTop);
		}

	}
}
