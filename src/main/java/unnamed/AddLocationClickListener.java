/*
 * Decides where a tap on the add-location button leads. A list name that is empty after trimming
 * stops the flow with a one-button dialog. If no saved place name exists, or it differs from the
 * button's text, a place search screen opens, seeded with the list name. If the names match, a map
 * screen opens centred on the saved place.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditShoppingListActivity;
import com.ixnonix.PickLocationMapActivity;
import com.ixnonix.PickLocationSearchActivity;
import com.ixnonix.model.PlacesList;

import java.util.ArrayList;

public final class AddLocationClickListener implements View.OnClickListener {

    private EditShoppingListActivity activity;

    public AddLocationClickListener(EditShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    
    	// trim() makes a name of only spaces count as empty, so "   " also shows the dialog.
    	if (activity.listNameEditText.getText().toString().trim().equals("")) {
            activity.showOneButtonDialogFragment("List Name Empty", "Enter list name before adding a location", "Ok", -1);
    	} else if (activity.shoppingListEditVO.placeDetails == null || 
                activity.shoppingListEditVO.placeDetails.result == null || 
                activity.shoppingListEditVO.placeDetails.result.name == null || 
                !activity.shoppingListEditVO.placeDetails.result.name.equalsIgnoreCase(activity.addLocationButton.getText().toString())
                ) {
    		
            Intent activityIntentF = new Intent(activity.context, PickLocationSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("placeName", activity.listNameEditText.getText().toString());
            activityIntentF.putExtras(args);
            // Request code 1 keeps this launch distinct from the map branch's code 2.
            activity.startActivityForResult(activityIntentF, 1);

        } else {
            // The map screen gets a one-element list holding only the saved place, and its
            // coordinates as strings, e.g. a latitude of 12.5 is sent as "12.5".
            PlacesList nearPlaces = new PlacesList();
            nearPlaces.results = new ArrayList<>();
            nearPlaces.results.add(activity.shoppingListEditVO.placeDetails.result);

            Intent activityIntentF = new Intent(activity.context, PickLocationMapActivity.class);
            activityIntentF.putExtra("user_latitude", Double.toString(activity.shoppingListEditVO.placeDetails.result.geometry.location.lat));
            activityIntentF.putExtra("user_longitude", Double.toString(activity.shoppingListEditVO.placeDetails.result.geometry.location.lng));
            activityIntentF.putExtra("near_places", nearPlaces);
            activity.startActivityForResult(activityIntentF, 2);
        }
    	
    }

}
