/*
 * Asks the activity for a time picker on Saturday's opening time; here 6 is Saturday counting from
 * Sunday as 0, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class SatOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public SatOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.satOpenTime,
                "SAT : Opens at",
                6, 0);

    }

}
