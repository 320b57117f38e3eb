/*
 * Asks the activity for a time picker on Wednesday's opening time; here 3 is Wednesday counting
 * from Sunday as 0, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class WedOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public WedOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.wedOpenTime,
                "WED : Opens at",
                3, 0);

    }

}
