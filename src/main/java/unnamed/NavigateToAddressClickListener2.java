/*
 * Starts navigation to the saved place's formatted address through a navigation URI, but only when
 * details with an address exist.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.model.PlaceDetails;

public final class NavigateToAddressClickListener2 implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public NavigateToAddressClickListener2(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	PlaceDetails placeDetails = activity.shoppingListEditVO.getPlaceDetails();
    	if(placeDetails != null && placeDetails.result!=null && placeDetails.result.formatted_address!=null){
    		// An unescaped '#' would start the URI fragment and cut the address short, so it
    		// becomes %23, e.g. "Unit #4" turns into "Unit %234".
    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
    		Uri.parse("google.navigation:q="  + placeDetails.result.formatted_address.replace("#", "%23")));
    		activity.startActivity(intent);
    	}
	}

}
