/*
 * Drops a custom marker where the map was long-pressed. It builds an overlay holding one item
 * titled with the activity's placeName, records a matching custom Place in nearPlaces, and redraws
 * the map.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.ixnonix.R;
import com.ixnonix.model.Place;

final class MapLongpressRunnable implements Runnable {
	 private MapLongpressListener owner;
	 private final GeoPoint p;
	 
	 MapLongpressRunnable(MapLongpressListener listener, GeoPoint p) {
	   owner = listener;
	   this.p = p;
	 }

	@Override
	public final void run() {

        Log.d("PlacesMapActivity", "Map long pressed ********************************** ");
        Drawable marker=owner.activity.context.getResources()
                .getDrawable(R.drawable.yellow_marker);


        // A fresh overlay is made on every long press, so each marker sits in its own overlay in
        // mapOverlays.
        owner.activity.itemizedOverlay=new PlacesItemizedOverlay(owner.activity, marker, owner.activity.context);
        // The snippet begins with "Lat" because PlacePickDialogListener uses that prefix to
        // recognise long-press markers.
        owner.activity.overlayitem=new OverlayItem(p, owner.activity.placeName, "Lat :" + p.getLatitudeE6() + ", \nLong :" + p.getLongitudeE6());

        Place place = new Place();
        place.geometry = new Place.Geometry();
        place.geometry.location = new Place.Location();
        // The coordinates are the raw E6 integers widened to double.
        place.geometry.location.lat = (double) p.getLatitudeE6();
        place.geometry.location.lng = (double) p.getLongitudeE6();
        place.setCustom(true);

        owner.activity.nearPlaces.results.add(place);
        owner.activity.itemizedOverlay.addItem(owner.activity.overlayitem);
        owner.activity.mapOverlays.add(owner.activity.itemizedOverlay);
        owner.activity.itemizedOverlay.populateItems();
        // postInvalidate asks the map to redraw so the new overlay appears.
        owner.activity.mapView.postInvalidate();

	}
	
}
