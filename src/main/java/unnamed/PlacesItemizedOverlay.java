/*
 * Holds tappable map markers for the location picker. Items are appended with addItem and
 * published with populateItems. A tap opens a dialog whose Pick button hands the item and its
 * index to PlacePickDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.ixnonix.PickLocationMapActivity;

import java.util.ArrayList;

public final class PlacesItemizedOverlay extends ItemizedOverlay<OverlayItem> {

    PickLocationMapActivity activity;
	private ArrayList<OverlayItem> items = new ArrayList<>();
    private Context context;

    @SuppressWarnings("deprecation")
    private PlacesItemizedOverlay(PickLocationMapActivity activity, Drawable marker) {
        // boundCenterBottom sets the marker's bounds so that its bottom centre sits on the point.
        super(ItemizedOverlay.boundCenterBottom(marker));
        this.activity=activity;
    }

    public PlacesItemizedOverlay(PickLocationMapActivity activity, Drawable marker, Context context) {
        this(activity, marker);
        this.context = context;
    }

    /**
     * Returning false leaves touch events unconsumed, so the map and other overlays still receive
     * them.
     */
    public final boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (event.getAction() == 1) {
            GeoPoint p = mapView.getProjection().fromPixels(
                    (int) event.getX(),
                    (int) event.getY());
            p.getLatitudeE6();
            p.getLongitudeE6();
        }
        return (false);
    }

    /**
     * ItemizedOverlay reads the items through createItem and size when populate() runs.
     */
    protected final OverlayItem createItem(int i) {
        return (items.get(i));
    }

    public final int size() {
        return (items.size());
    }

    /**
     * Returning true marks the tap as handled. The dialog is built with the Context passed to the
     * public constructor.
     */
    protected final boolean onTap(int i) {

        final OverlayItem item = items.get(i);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(item.getTitle());
        dialog.setMessage(item.getSnippet());

        dialog.setPositiveButton("Pick", new PlacePickDialogListener(this, i, item));
        dialog.show();
        return (true);
    }

    public final void addItem(OverlayItem item) {
        items.add(item);
    }

    /**
     * Call this after addItem: populate() reads size() and createItem, and only then are new items
     * drawn and tappable.
     */
    public final void populateItems() {
        populate();
    }
}
