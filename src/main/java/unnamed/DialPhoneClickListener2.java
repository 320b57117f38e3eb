/*
 * Opens the phone dialer with the saved place's formatted phone number, when the place details
 * carry one.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.model.PlaceDetails;

public final class DialPhoneClickListener2 implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public DialPhoneClickListener2(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	PlaceDetails placeDetails = activity.shoppingListEditVO.getPlaceDetails();
    	// Each level is null-checked in order, so a missing details object, result or number makes
    	// the tap do nothing.
    	if(placeDetails != null && placeDetails.result!=null && placeDetails.result.formatted_phone_number!=null){
	    	Intent intent = new Intent(Intent.ACTION_DIAL);
	    	// ACTION_DIAL only fills in the dialer; the user still places the call.
	    	intent.setData(Uri.parse("tel:" +placeDetails.result.formatted_phone_number));
	    	activity.startActivity(intent);
    	}
	}

}
