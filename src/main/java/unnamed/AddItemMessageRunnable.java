/*
 * Runs after an added row has slid away: it replaces any on-screen message with a success notice
 * naming the item and the fragment's pantryName, then requeries the row cursor.
 * SearchResultAddClickListener posts it with a delay.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;

final class AddItemMessageRunnable implements Runnable {
	 private SearchResultAddClickListener owner;
	 private final String itemName;
	 private final Cursor cursor;
	 
	 AddItemMessageRunnable(SearchResultAddClickListener listener, String itemName, Cursor cursor) {
	   owner = listener;
	   this.itemName = itemName;
	   this.cursor = cursor;
	 }

	@Override
	public final void run() {

		// The previous message is cancelled before this field is overwritten with the new one.
		if(owner.controller.fragment.appMsg != null) {
			owner.controller.fragment.appMsg.cancel();
		}
		owner.controller.fragment.appMsg = AppMessage.makeMessage(owner.controller.fragment.getActivity(), "Item '" + itemName + "' added to " + owner.controller.fragment.pantryName,
				 AppMessage.SUCCESS_STYLE);
    	owner.controller.fragment.appMsg.setGravity(Gravity.TOP);
		
    	owner.controller.fragment.appMsg.setDuration(1400);
    	owner.controller.fragment.appMsg.show();
    	// Requery re-runs the cursor's query, so the list reflects the item just added.
    	cursor.requery();
	}
	
}
