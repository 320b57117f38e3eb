/*
 * Asks the activity for a time picker on Sunday's opening time; here 0 is Sunday, the start of the
 * day scale, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class SunOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public SunOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.sunOpenTime,
                "SUN : Opens at",
                0, 0);

    }

}
