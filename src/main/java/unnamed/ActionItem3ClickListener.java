/*
 * Forwards a click on its view to the edit activity's action-item handler, passing 3 as the item
 * number together with the clicked view.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class ActionItem3ClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public ActionItem3ClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.processActionItemEvent(3, v);
    }

}
