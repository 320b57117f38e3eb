/*
 * On click, opens the phone dialer with the formatted phone number from the place details on the
 * activity's shopping list record. It does nothing when the details, their result or the number is
 * null.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnonix.EditShoppingListActivity;
import com.ixnonix.model.PlaceDetails;

public final class DialPhoneClickListener implements
        View.OnClickListener {
    private EditShoppingListActivity activity;

    public DialPhoneClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        PlaceDetails placeDetails = activity.shoppingListEditVO
                .getPlaceDetails();
        if (placeDetails != null && placeDetails.result != null
                && placeDetails.result.formatted_phone_number != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number goes into a tel: URI unchanged, so the dialer opens with it filled in and
            // the call is not placed.
            intent.setData(Uri
                    .parse("tel:" + placeDetails.result.formatted_phone_number));
            activity.startActivity(intent);
        }
    }

}
