/*
 * Opens a location picker for a shopping list once the list has a name. If the place already
 * stored on the list's edit object matches the text on the add-location button, the map picker
 * opens centred on that place. Otherwise a place search opens, seeded with the list name. Both
 * pickers start for a result, so their answers come back to the activity under request code 2 for
 * the map and 1 for the search.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.PickLocationMapActivity;
import com.ixnonix.PickLocationSearchActivity;
import com.ixnonix.model.PlacesList;

import java.util.ArrayList;

public final class AddLocationClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public AddLocationClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {

    String shopListName = activity.listNameEditText.getText().toString();
    // The name is trimmed before the emptiness test, so a name of only spaces counts as empty and
    // leads to the dialog below.
    if (!shopListName.trim().equals("")) {

      if (activity.shoppingListEditVO.placeDetails != null && activity.shoppingListEditVO.placeDetails.result != null && activity.shoppingListEditVO.placeDetails.result.name != null) {
        // A place matching the button text is already chosen: show it on the map
        if (activity.shoppingListEditVO.placeDetails.result.name.equalsIgnoreCase(activity.addLocationButton.getText().toString())) {
          // The map picker is given a one-entry list holding only the stored place, so it shows
          // that place alone as nearby.
          PlacesList placesList = new PlacesList();

          placesList.results = new ArrayList<>();
          placesList.results.add(activity.shoppingListEditVO.placeDetails.result);

          Intent intent = new Intent(activity.context, PickLocationMapActivity.class);
          // Latitude and longitude travel as strings, for example 12.5 becomes "12.5", so the
          // receiving screen must parse them back.
          intent.putExtra("user_latitude", Double.toString(activity.shoppingListEditVO.placeDetails.result.geometry.location.lat));
          intent.putExtra("user_longitude", Double.toString(activity.shoppingListEditVO.placeDetails.result.geometry.location.lng));
          intent.putExtra("near_places", placesList);
          activity.startActivityForResult(intent, 2);
        } else {
          // A stored place whose name differs from the button text is ignored here and a fresh
          // search runs. The search gets the untrimmed list name.
          Intent intent = new Intent(activity.context, PickLocationSearchActivity.class);
          Bundle searchBundle = new Bundle();

          searchBundle.putString("placeName", activity.listNameEditText.getText().toString());

          intent.putExtras(searchBundle);

          activity.startActivityForResult(intent, 1);
        }
      } else {
        Intent intent = new Intent(activity.context, PickLocationSearchActivity.class);
        Bundle searchBundle = new Bundle();

        searchBundle.putString("placeName", activity.listNameEditText.getText().toString());

        intent.putExtras(searchBundle);

        activity.startActivityForResult(intent, 1);
      }
    } else {
      activity.showOneButtonDialogFragment("List Name Empty", "Enter list name before adding a location", "Ok", -1);
    }
  }
}
