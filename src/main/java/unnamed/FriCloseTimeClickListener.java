/*
 * Asks the activity for a time picker on Friday's closing time; here 5 is Friday on a 0-for-Sunday
 * scale, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class FriCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public FriCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.friCloseTime,
                "FRI :  Closes by",
                5, 1);

    }

}
