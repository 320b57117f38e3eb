/*
 * Asks the activity for a time picker on Friday's opening time; here 5 is Friday counting from
 * Sunday as 0, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class FriOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public FriOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.friOpenTime,
                "FRI : Opens at",
                5, 0);

    }

}
