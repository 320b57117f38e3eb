/*
 * Asks the activity for a time picker on Thursday's closing time; here 4 is Thursday counting from
 * Sunday as 0, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class ThuCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public ThuCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.thuCloseTime,
                "THU :  Closes by",
                4, 1);

    }

}
