/*
 * Opens the system location-source settings screen through the GPSTracker's mContext when the
 * dialog button is tapped, using the standard Settings.ACTION_LOCATION_SOURCE_SETTINGS intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ixnonix.GPSTracker;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	
private GPSTracker tracker;
	
    public LocationSettingsClickListener(GPSTracker gpsTracker) { this.tracker = gpsTracker; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        tracker.mContext.startActivity(intent);
	}
  
}
