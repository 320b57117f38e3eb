/*
 * Asks the activity for a time picker on Sunday's closing time; here 0 is Sunday, the start of the
 * day scale, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class SunCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public SunCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.sunCloseTime,
                "SUN :  Closes by",
                0, 1);

    }

}
