/*
 * Asks the activity for a time picker on Monday's closing time; here 1 is Monday counting from
 * Sunday as 0, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class MonCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public MonCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.monCloseTime,
                "MON : Closes by",
                1, 1);

    }

}
