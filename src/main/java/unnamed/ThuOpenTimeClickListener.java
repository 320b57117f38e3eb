/*
 * Asks the activity for a time picker on Thursday's opening time; here 4 is Thursday counting from
 * Sunday as 0, and 0 selects opening.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class ThuOpenTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public ThuOpenTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.thuOpenTime,
                "THU : Opens at",
                4, 0);

    }

}
