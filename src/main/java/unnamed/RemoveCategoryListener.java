/*
 * Shows the confirmation dialog when a row's remove button is tapped in edit mode. The button's
 * tag map goes to the two hide listeners.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import java.util.Map;

final class RemoveCategoryListener implements View.OnClickListener {
    AisleAdapter adapter;

    RemoveCategoryListener(final AisleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        // This map comes from AisleAdapter.getView and holds categoryId, position and the row
        // view. Both hide listeners get the same map object.
        final Map tagMap = (Map) view.getTag();

        // Neutral "Remove" hides with flag false, positive "Remove For All" hides with flag true,
        // and negative "Cancel" only closes the dialog.
        adapter.fragment.alert = new AlertDialog.Builder(adapter.activity)
                .setTitle("Confirm To Remove Category")
                .setMessage(
                        "Tap on 'Remove' to hide this category for the selected list. \n\nTap on 'Remove For All' to hide this category for all shopping lists.\n\nNote that you can make this category visible again by marking this category as visible from the filter view.")
                .setNeutralButton("Remove", new HideAisleListener(this, tagMap))
                .setPositiveButton("Remove For All", new HideAisleForAllListener(this, tagMap))
                .setNegativeButton("Cancel", new CancelRemoveListener(this))
                .create();

        // The dialog is kept on fragment.alert, so a later tap replaces the reference.
        adapter.fragment.alert.show();

    }
}
