/*
 * Handler that, for any message it gets, only writes a debug log of the stored
 * "previouslyLicensed" preference; the message contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixnonix.SplashScreen;

public final class LicenseLogHandler extends Handler {
	
	private SplashScreen splashScreen;

    public LicenseLogHandler(SplashScreen splashScreen) {
    	super();
        this.splashScreen = splashScreen;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Reads through the splash screen's prefs and reports "Y" when the key has never been
        // written.
        Log.d("SplashScreen","Grocery King application is Licensed ************************** :"+splashScreen.prefs.getString("previouslyLicensed", "Y"));
    }
}
