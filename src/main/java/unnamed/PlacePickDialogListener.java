/*
 * Handles the Pick button in a map marker's dialog. A long-press marker is returned to the caller
 * at once as finished place details, while a search result's details are fetched by
 * PlaceDetailsTask.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.OverlayItem;
import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;

final class PlacePickDialogListener implements DialogInterface.OnClickListener {
	 private PlacesItemizedOverlay owner;
	 private final int index;
	 private final OverlayItem item;
	 
	 PlacePickDialogListener(PlacesItemizedOverlay listener, int index, OverlayItem item) {
	   owner = listener;
	   this.index = index;
	   this.item = item;
	 }

	@Override
	public final void onClick(DialogInterface dialog, int which) {

        Log.d("PickLocationMapAtivity", "index is ****************** :" + index);
        // Snippets starting with "Lat", as MapLongpressRunnable writes them, take the custom-point
        // branch.
        if(item.getSnippet().startsWith("Lat")) {
            Intent intent = new Intent();

            // Passing results to parent activity
            Place place = new Place();
            place.geometry = new Place.Geometry();
            place.geometry.location = new Place.Location();
            // Dividing by 1E6 turns microdegrees into degrees, so 40712800 becomes 40.7128. The
            // name joins both values, for example "40.7128 - -74.006".
            place.geometry.location.lat = (item.getPoint().getLatitudeE6()/1E6);
            place.geometry.location.lng = (item.getPoint().getLongitudeE6()/1E6);
            place.name = Double.toString(item.getPoint().getLatitudeE6()/1E6) + " - " + Double.toString(item.getPoint().getLongitudeE6()/1E6);
            PlaceDetails placeDetails = new PlaceDetails();
            placeDetails.result = place;
            place.setCustom(true);

            Bundle extras = new Bundle();
            extras.putSerializable("placeDetails", placeDetails);
            intent.putExtras(extras);

            intent.putExtra("command", "processCustomData");
            // Setting result Intent as Successful
            owner.activity.setResult(Activity.RESULT_OK, intent);
            // Finishing right after setResult delivers the "processCustomData" result to the
            // caller.
            owner.activity.finish();
        } else {
            // index is the item's position in its own overlay and is used unchanged as a position
            // in nearPlaces.results, so the two must line up.
            Place place = owner.activity.nearPlaces.results.get(index);
            Log.d("PickLocationMapAtivity", "place  is custom ****************** :" + place.isCustom());
            Log.d("PickLocationMapAtivity", "name is ****************** :" + place.name);

            // The details are not built here: PlaceDetailsTask fetches them using the place's
            // reference.
            new PlaceDetailsTask(owner.activity).execute(place.reference);
        }

	}

}
