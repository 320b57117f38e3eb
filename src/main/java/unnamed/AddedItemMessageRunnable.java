/*
 * Runnable that replaces any banner already on the shopping list fragment with a confirmation
 * naming the added item, then requeries the given cursor.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;

final class AddedItemMessageRunnable implements Runnable {
    private SearchRowAddClickListener clickHandler;
    private final String itemName;
    private final Cursor cursor;

    AddedItemMessageRunnable(SearchRowAddClickListener searchAddClickListener, String itemName, Cursor cursor) {
        clickHandler = searchAddClickListener;
        this.itemName = itemName;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // Cancelling the previous message first keeps banners from stacking; the new one goes into
        // the same shared field so the next caller can cancel it.
        if(clickHandler.adapter.shoppingListFragment.appMsg != null)
        {
        	clickHandler.adapter.shoppingListFragment.appMsg.cancel();
        }

        clickHandler.adapter.shoppingListFragment.appMsg = AppMessage.makeText(clickHandler.adapter.shoppingListFragment.getActivity(), "Item: '" + itemName + "' Added To List", AppMessage.STYLE_CONFIRM);
        clickHandler.adapter.shoppingListFragment.appMsg.setGravity(Gravity.TOP);
        clickHandler.adapter.shoppingListFragment.appMsg.setDuration(1300);
        clickHandler.adapter.shoppingListFragment.appMsg.show();
        // Requery runs after the banner is shown and re-executes the cursor's query.
        cursor.requery();
    }
}
