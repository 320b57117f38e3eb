/*
 * Asks the activity for a time picker on Saturday's closing time; here 6 is Saturday counting from
 * Sunday as 0, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class SatCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public SatCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.satCloseTime,
                "SAT :  Closes by",
                6, 1);

    }

}
