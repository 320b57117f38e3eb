/*
 * Cancels the dialog whose button was tapped. It holds no state and reads nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.GPSTracker;

public final class LocationCancelClickListener implements DialogInterface.OnClickListener {
	
    public LocationCancelClickListener(GPSTracker gpsTracker) {
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
  
}
