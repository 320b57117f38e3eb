/*
 * Runs when a location fix arrives. It computes how far each list is from the device and sorts the
 * lists nearest first.
 */
package unnamed;

import android.location.Location;

import com.ixnonix.model.ShoppingListVO;

import java.util.Collections;

final class DistanceCallback extends LocationCallback {
    final SortByDistanceClickListener owner;

    DistanceCallback(SortByDistanceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationFound(Location location) {

        // Closes the progress dialog that the sort click listener opened before the lookup.
        owner.fragment.removeProgressDialog();
        owner.fragment.myCurrentLocation = location;
        // get distance from each list
        for (ShoppingListVO vo : owner.fragment.shoppingLists) {
            String latString = vo.getLat();
            String lngString = vo.getLng();
            // Lists without numeric coordinates keep whatever distance they already had.
            if (latString != null && Utility.isDouble(latString) && lngString != null && Utility.isDouble(lngString)) {
                //create a location object
                Location listLocation = new Location(vo.getName());
                listLocation.setLatitude(Double.parseDouble(latString));
                listLocation.setLongitude(Double.parseDouble(lngString));
                // Location.distanceTo gives meters.
                float distanceTo = owner.fragment.myCurrentLocation.distanceTo(listLocation);
                vo.setLocalToTargetDistance(distanceTo);
            }

        }

        // sort list by distance
        Collections.sort(owner.fragment.shoppingLists, new ShoppingListVO.CustomComparator());

        owner.fragment.sortByDistanceMode = true;

        // Posts the adapter refresh and the message to the UI thread, whatever thread delivered
        // the location.
        owner.fragment.context.runOnUiThread(new ShowSortedMessageRunnable(this));

    }

}
