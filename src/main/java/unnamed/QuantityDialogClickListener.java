/*
 * Applies the quantity chosen in a single-choice list dialog to the fragment's selected items,
 * then starts a sync and refreshes both the list and the main activity's page.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class QuantityDialogClickListener implements DialogInterface.OnClickListener{
	private ShoppingListFragment fragment;
	private final CharSequence[] labels;

	public QuantityDialogClickListener(ShoppingListFragment frag,
			final CharSequence[] labels) {
		this.labels = labels;
		fragment = frag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();

		// The choice is read from the dialog's checked row, not from which. A value of -1 means
		// nothing is checked, and the method then returns with no change, sync or refresh.
		ListView lw = ((AlertDialog) dialog).getListView();
		
        int x1  = lw.getCheckedItemPosition();
        
        if (x1 == -1)
        	return;
		
		String selectedQty = labels[x1].toString();
		// Row 0 passes -1 as the quantity. A later row is parsed as a float, so the label "2.5"
		// passes 2.5f. A non-numeric label skips the update, but sync and refresh still run.
		if(x1> 0)// value selection
		{
			if(Utility.isFloat(selectedQty))
			{
			    float qty = Float.parseFloat(selectedQty);	
			    fragment.shoppingListDAO.assignAisleTagForItem(fragment.itemSelections, fragment.listId, qty);
			}
		}
		else
		{
			fragment.shoppingListDAO.assignAisleTagForItem(fragment.itemSelections, fragment.listId, -1);	
		}
		
		Utility.startPostNewSync(fragment.context);
		
		fragment.refreshListAll();
		
		((ShoppingListMainActivity) fragment.getActivity()).refreshView(fragment.position);
	}


}
