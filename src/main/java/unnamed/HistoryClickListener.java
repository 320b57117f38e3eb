/*
 * Click handler for the history view. It asks the DAO whether the fragment's list has any history
 * items. If there are none it shows a one-button notice; otherwise it marks the fragment's
 * position as active on the activity and launches HistoryViewActivity with the list's id and name.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.HistoryViewActivity;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class HistoryClickListener implements View.OnClickListener {
    private ShoppingListFragment fragment;

    public HistoryClickListener(ShoppingListFragment host) {
        fragment = host;
    }

    @Override
    public final void onClick(View view) {
		/* check to see if any items in shopping list have history data */
        boolean anyHistoryItemsPresent = fragment.shoppingListDAO.anyHistoryItemsPresent(fragment.listId);

        // With no history the log call and the activity launch are both skipped.
        if (!anyHistoryItemsPresent) {
            fragment.showOneButtonDialogFragment("No History Present", "No items found in history.",
                    "Ok", -1);
        } else {
            ErrorReporter.log("ShoppingListFragment: " + "History Button Pressed");

            ShoppingListMainActivity activity = (ShoppingListMainActivity) fragment.getActivity();
            activity.setActivePosition(fragment.position);

            Intent historyIntent = new Intent(fragment.context, HistoryViewActivity.class);
            Bundle extras = new Bundle();
            // HistoryViewActivity receives the list's data under the keys listId and listName.
            extras.putLong("listId", fragment.listId);
            extras.putString("listName", fragment.listName);
            historyIntent.putExtras(extras);
            // This is launched from the activity, not the fragment, with request code 1, so the
            // result arrives in the activity's onActivityResult with that code.
            fragment.getActivity().startActivityForResult(historyIntent, 1);
        }
    }
}
