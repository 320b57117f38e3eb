/*
 * Asks the activity for a time picker on Tuesday's opening time; here 2 is Tuesday counting from
 * Sunday as 0, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class TueOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public TueOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.tueOpenTime,
                "TUE : Opens at",
                2, 0);

    }

}
