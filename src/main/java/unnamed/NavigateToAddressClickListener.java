/*
 * On click, starts a view intent with a google.navigation URI whose query is the formatted address
 * from the place details on the activity's shopping list record. It does nothing when the details,
 * their result or the address is null.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnonix.EditShoppingListActivity;
import com.ixnonix.model.PlaceDetails;

public final class NavigateToAddressClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public NavigateToAddressClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        PlaceDetails placeDetails = activity.shoppingListEditVO
                .getPlaceDetails();
        if (placeDetails != null && placeDetails.result != null
                && placeDetails.result.formatted_address != null) {
            // Each # becomes %23, so it stays inside the query and is not read as the start of a
            // URI fragment; "Unit #4" becomes "Unit %234".
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q="
                            + placeDetails.result.formatted_address.replace("#", "%23")));
            activity.startActivity(intent);
        }
    }

}
