/*
 * TimerTask that turns a saved screen position into a map coordinate and reports it to the map
 * view's long-press listener.
 */
package unnamed;

import com.google.android.maps.GeoPoint;
import com.ixnonix.MyCustomMapView;

import java.util.TimerTask;

public final class DelayedLongpressTask extends TimerTask {

    private MyCustomMapView mapView;
    private final int x;
    private final int y;

    public DelayedLongpressTask(MyCustomMapView mapView, int x, int y) {
        this.mapView = mapView;
        this.x = x;
        this.y = y;
    }

    /**
     * The pixel-to-GeoPoint conversion uses the map's projection at the moment the task fires, not
     * at the moment it was created.
     */
    public final void run() {
        GeoPoint geoPoint = mapView.getProjection().fromPixels(x, y);
        mapView.longpressListener.onLongpress(mapView, geoPoint);
    }
}
