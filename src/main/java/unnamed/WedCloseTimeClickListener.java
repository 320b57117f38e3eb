/*
 * Asks the activity for a time picker on Wednesday's closing time; here 3 is Wednesday counting
 * from Sunday as 0, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class WedCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public WedCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.wedCloseTime,
                "WED :  Closes by",
                3, 1);

    }

}
