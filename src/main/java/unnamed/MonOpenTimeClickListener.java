/*
 * Asks the activity for a time picker on Monday's opening time; here 1 is Monday counting from
 * Sunday as 0, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class MonOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public MonOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.monOpenTime,
                "MON : Opens at",
                1, 0);

    }

}
