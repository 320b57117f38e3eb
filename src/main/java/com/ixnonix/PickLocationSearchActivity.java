/*
 * Lets the user search for places near the current position and pick one. initilizeView sets up
 * the search field, pre-filled with any "placeName" extra. It then checks for a connected network
 * and for a usable location from GPSTracker. Only when both checks pass does it start a
 * NearPlacesTask with that name and wire up the result list and the back_nav image; otherwise an
 * alert says which check failed. The "Location" menu item clears the search field and reruns the
 * task with no name.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.PlacesList;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SearchButtonListener2;
import unnamed.DoneButtonListener;
import unnamed.PlaceItemClickListener;
import unnamed.NearPlacesTask;
import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.ContextHolder;
import unnamed.GooglePlacesApi;

public class PickLocationSearchActivity extends SherlockFragmentActivity { 
	public GPSTracker gps;
	public GooglePlacesApi googlePlaces;
	public PlaceDetails placeDetails;
	public ListView lv;
	// lijst met PLACES
	public PlacesList nearPlaces;
	Context context;
	ShoppingListDao shoppingListDAO;
	String TAG = "ShopFragment";
	boolean fromResume = false;
	AlertDialog ad = null;
	ContextHolder connectionDetector;
	Boolean isInternetPresent = false;
	public AlertDialogManager alert = new AlertDialogManager();
	public ProgressDialog pDialog;
	public EditText searchEditText;
	public static String KEY_REFERENCE = "reference";
	public static String KEY_NAME = "name";
	public static String KEY_VICINITY = "vicinity";
	ImageView toggleView;
	Button searchButton;
    TextView searchTitle;
    EditText listNameEditText;
    public java.util.ArrayList<HashMap<String, String>> placesListItems = new ArrayList<HashMap<String, String>>();
    /**
     * Optional "placeName" extra; it seeds the search field and the first NearPlacesTask.
     */
    String placeName = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			placeName = extras.getString("placeName");
		}
		
		// fromResume is only set in onResume, so a newly created instance always builds its view
		// here.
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
        
		setContentView(R.layout.activity_picklocationsearch);
		
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchButton = (Button) findViewById(R.id.searchButton);
        searchTitle = (TextView) findViewById(R.id.searchTitle);

        searchButton.setOnClickListener(new SearchButtonListener2(this));

        // TextView shows an empty field when placeName is null.
        searchEditText.setText(placeName);
		// creating connection detector class instance
		connectionDetector = new ContextHolder(getApplicationContext());
		// get Internet status: connected if any network reports CONNECTED
		ConnectivityManager connectivity = (ConnectivityManager) connectionDetector.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The device counts as online as soon as any reported network is in the CONNECTED state; a
		// null service or a null array leaves it offline.
		boolean connected = false;
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
				}
			}
		}
		isInternetPresent = connected;
		if (!isInternetPresent) {
			alert.showAlertDialog(this, "Internet Connection Error",
					"Please connect to working Internet connection", false);

		} else {

			gps = new GPSTracker(this);

			// Comprobar el status GPS
			if (gps.canGetLocation()) {

				Log.d("Your Location", "latitude:" + gps.getLatitude() + ", longitude: " + gps.getLongitude());

				lv = (ListView) findViewById(R.id.list);

				toggleView = (ImageView) findViewById(R.id.back_nav);



				// Started only after both the connectivity and location checks pass. When either
				// fails, lv and toggleView stay null and no list or back button listeners are set.
				new NearPlacesTask(this, placeName).execute();

				toggleView.setOnClickListener(new DoneButtonListener(this));

				lv.setOnItemClickListener(new PlaceItemClickListener(this));
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				alert.showAlertDialog(this, "GPS Status",
						"Couldn't get location information. Please enable GPS",
						false);
			}

		}
 
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		int theItemOrder = 1;
		// Item id 1 is handled in onOptionsItemSelected.
		menu.add(0, 1, theItemOrder, "Location").setIcon(R.drawable.location).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean returnValue = true;

		switch (item.getItemId()) {

		case 1: 
			// Clearing the field and passing a null name reruns the lookup without the earlier
			// search term.
			searchEditText.setText("");
			new NearPlacesTask(this, null).execute();
			break;
		// The up button closes the search screen.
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
	}
	 

}
