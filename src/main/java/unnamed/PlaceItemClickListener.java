/*
 * Tapping a place row reads the "reference" value from that row's map in placesListItems and
 * starts a PlaceDetailsSearchTask with it, which loads that place's details in the background.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.PickLocationSearchActivity;

import java.util.Map;

/**
 * Place item click listener
 * loads the details of the selected place
 * */
public final class PlaceItemClickListener implements AdapterView.OnItemClickListener {
	
	private PickLocationSearchActivity activity;

	public PlaceItemClickListener(PickLocationSearchActivity activity) {
		super();
		this.activity = activity;
	}
	
	
	final public void onItemClick(AdapterView<?> parent, View view,  int position,
			long id) {
		
		// The clicked position indexes placesListItems directly, because the list's adapter is
		// built over that same list.
		String reference = ((Map<String, String>) activity.placesListItems.get(position)).get("reference");
		new PlaceDetailsSearchTask(activity).execute(new String[] { reference });
		
	}

}
