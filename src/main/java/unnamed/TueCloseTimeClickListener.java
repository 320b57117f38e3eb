/*
 * Asks the activity for a time picker on Tuesday's closing time; here 2 is Tuesday counting from
 * Sunday as 0, and 1 selects closing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class TueCloseTimeClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public TueCloseTimeClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.tueCloseTime,
                "TUE :  Closes by",
                2, 1);

    }

}
