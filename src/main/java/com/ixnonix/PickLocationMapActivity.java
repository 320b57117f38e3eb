/*
 * Shows the user's position and nearby places on a map so that a location can be picked.
 * initilizeView reads the user's coordinates (as strings) and a PlacesList from the launching
 * intent. It puts a marker for the user in one overlay and a marker for each place in a second
 * overlay. It then zooms and centres on the box around the places, or centres on the user when no
 * place was added. Long presses go to MapLongpressListener and the back_nav image goes to
 * PickLocationDoneListener; the options menu toggles satellite view.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.PlacesList;

import java.util.List;

import unnamed.PickLocationDoneListener;
import unnamed.MapLongpressListener;
import unnamed.PlacesItemizedOverlay;
import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.GooglePlacesApi;

public class PickLocationMapActivity extends SherlockMapActivity {

	public Context context;
	public String user_latitude;
	public String user_longitude;
	public MyCustomMapView mapView;
	public List<Overlay> mapOverlays;
	public PlacesItemizedOverlay itemizedOverlay; 
	public OverlayItem overlayitem;
	public PlacesList nearPlaces;
	/**
	 * Reused: it first holds the user's point, then each place's point in turn.
	 */
	GeoPoint geoPoint;
	ShoppingListDao shoppingListDAO;
	public PlaceDetails placeDetails;
	public GooglePlacesApi googlePlaces;
	double longitude;
	double latitude;
	MapController mc;
	public ProgressDialog pDialog;
	String TAG = "ShopFragment";
	boolean fromResume = false;
	AlertDialog ad = null;
	boolean satelliteView = false;
	public AlertDialogManager alert = new AlertDialogManager();
	public String placeName = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme is set before any layout is inflated, so the views pick it up.
        setTheme(com.actionbarsherlock.R.style.Theme_Sherlock_Light_DarkActionBar);		context = this;
		
        
		// fromResume is only set in onResume, so it is false here for a freshly created instance
		// and the view is built.
		if (!fromResume) {
			initilizeView();
		}
	}

	private void initilizeView() {
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayShowHomeEnabled(false);

        ab.setTitle("Pick Location");
        
		setContentView(R.layout.activity_picklocationmap);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null){
			placeName = extras.getString("placeName");
		}
		
		ImageView backNav = (ImageView) findViewById(R.id.back_nav);
		backNav.setOnClickListener(new PickLocationDoneListener(this));
		
        // Both coordinates arrive as decimal strings; Double.parseDouble throws if either is
        // missing or not a number.
        user_latitude = intent.getStringExtra("user_latitude");
        user_longitude = intent.getStringExtra("user_longitude");
        // nearPlaces must be non-null, since its results field is read below.
        nearPlaces = (PlacesList) intent.getSerializableExtra("near_places");

        mapView = (MyCustomMapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapOverlays = mapView.getOverlays();
        
        // GeoPoint takes integer microdegrees, so a latitude of 51.5 becomes 51,500,000.
        geoPoint = new GeoPoint((int) (Double.parseDouble(user_latitude) * 1E6), (int) (Double.parseDouble(user_longitude) * 1E6));
        Drawable drawable = this.getResources().getDrawable(R.drawable.you2);
        itemizedOverlay = new PlacesItemizedOverlay(this, drawable, this);
        overlayitem = new OverlayItem(geoPoint, "Your Location", "That is you!");
        itemizedOverlay.addItem(overlayitem);
        // The user's overlay is added to the map before itemizedOverlay is replaced by a new
        // overlay with the place marker, so both overlays stay on the map.
        mapOverlays.add(itemizedOverlay);
        itemizedOverlay.populateItems();
		
		Drawable placeDrawable = this.getResources().getDrawable(R.drawable.marker);
		itemizedOverlay = new PlacesItemizedOverlay(this, placeDrawable, this);
		mc = mapView.getController();
		
		

        // The bounds start inverted so that the first place sets all four; if no place is added
        // they stay inverted and the else branch below is taken.
        int maxLatitude = Integer.MIN_VALUE;
        int maxLongitude = Integer.MIN_VALUE;
        int minLatitude = Integer.MAX_VALUE;
        int minLongitude = Integer.MAX_VALUE;
		// With null results the place overlay is never added to the map; an empty list adds an
		// empty overlay and leaves the bounds inverted.
		if (nearPlaces.results != null){
	        for (Place place : nearPlaces.results) {
	        	latitude = place.geometry.location.lat;
				longitude = place.geometry.location.lng;
				geoPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
				overlayitem = new OverlayItem(geoPoint, place.name, place.vicinity);
				itemizedOverlay.addItem(overlayitem);
				
		        minLatitude = Math.min(geoPoint.getLatitudeE6(), minLatitude);
		        minLongitude = Math.min(geoPoint.getLongitudeE6(), minLongitude);
		        maxLatitude = Math.max(geoPoint.getLatitudeE6(), maxLatitude);
		        maxLongitude = Math.max(geoPoint.getLongitudeE6(), maxLongitude);
			} 
	        
	        mapOverlays.add(itemizedOverlay);
	        itemizedOverlay.populateItems();	        
		}
        
        
        // The span is the box size and the centre is its midpoint: places at latitudes 10,000,000
        // and 12,000,000 give a span of 2,000,000 and a centre of 11,000,000. Sums stay within int
        // range because microdegree values never exceed 180,000,000 in size.
        if (minLatitude <= maxLatitude) {
        mapView.getController().zoomToSpan(Math.abs(minLatitude - maxLatitude), Math.abs(minLongitude
                - maxLongitude));
        mc.animateTo(new GeoPoint((maxLatitude + minLatitude) / 2,
                (maxLongitude + minLongitude) / 2));
        } else {
            // No places were shown, so the map centres on the user's position.
            mc.animateTo(new GeoPoint((int) (Double.parseDouble(user_latitude) * 1E6), (int) (Double.parseDouble(user_longitude) * 1E6)));
        }
        // Queues a redraw so the new overlays and position appear.
        mapView.postInvalidate(); 
        
        mapView.setOnLongpressListener(new MapLongpressListener(this));

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		int theItemOrder = 1;
		// Item id 1 is matched in onOptionsItemSelected to toggle satellite view.
		menu.add(0, 1, theItemOrder, "Toggle Map View").setIcon(R.drawable.mapview).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean returnValue = true;

		switch (item.getItemId()) {

		case 1:
			// satelliteView mirrors the map's current mode, so each press flips it and redraws.
			if (satelliteView){
				mapView.setSatellite(false);
				mapView.invalidate();
				satelliteView = false;
			}
			else{
				mapView.setSatellite(true);
				mapView.invalidate();
				satelliteView = true;
			}
			break;
		// The up button closes the picker.
		case android.R.id.home:
			this.finish();
			break;

		default:

			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}
	
	 @Override
	 public void onResume() {
	  super.onResume();
	  
	  fromResume = true;
	 }

	 @Override
	 public void onPause() {
	  super.onPause();
	  
	  // Dismissing on pause keeps a dialog that is still showing from staying attached to this
	  // activity's window.
	  if (pDialog != null)
		  pDialog.dismiss();
	 }
	
}
