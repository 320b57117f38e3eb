/*
 * Handles a click on a dialog button for auto-add target lists. It closes the dialog and copies
 * the checked entries from activity.selections, which SelectionChoiceListener fills, into
 * targetList. It then saves the lists for listId through the DAO and starts a sync. Finally it
 * shows the quantity row and sets autoAdd to "Y".
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.ixnonix.EditPantryActivity;

import java.util.List;

@SuppressWarnings("rawtypes")
public final class ConfirmTargetListClickListener implements DialogInterface.OnClickListener {

	private EditPantryActivity activity;
	private final List targetList;
	private final long listId;

	public ConfirmTargetListClickListener(EditPantryActivity activity, List targetList, long listId) {
		this.activity = activity;
		this.targetList = targetList;
		this.listId = listId;
	}
	
	/*************************************************************
	 * For Auto Add: stores the chosen target lists
	 ************************************************************/
	@Override
	public final void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			dialog.dismiss();
			// This copy must run before the DAO update so that the saved lists reflect the user's
			// checks; the "which" argument is never read.
			activity.extractSelectionsIntoTargetListData(targetList, activity.selections);
			activity.shoppingListDAO.updatePantryTargetLists(listId, targetList);
			Utility.startPostNewSync(activity.context);	
			activity.qtyToAutoAddLinearLayout.setVisibility(LinearLayout.VISIBLE);
			activity.pantryVO.setAutoAdd("Y");
		}
	
}
