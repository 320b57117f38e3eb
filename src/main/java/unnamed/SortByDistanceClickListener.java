/*
 * Handles "sort by distance". Free users get the upgrade dialog. Paid users see a progress dialog
 * while the device location is looked up, and DistanceCallback then sorts the lists and closes the
 * dialog.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ShopFragment;

public final class SortByDistanceClickListener implements View.OnClickListener {

    /**
     * Package-private so DistanceCallback and ShowSortedMessageRunnable can reach the fragment
     * through this listener.
     */
    ShopFragment fragment;

    public SortByDistanceClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.premiumApp) {
            FragmentManager fm = fragment.context.getSupportFragmentManager();
            GKPowerPackDialogFragment editNameDialog = new GKPowerPackDialogFragment("Sorting of lists by distance from retailer is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
            editNameDialog.show(fm, "gkPowerPackDialogFragment");
        } else {
            ErrorReporter.report("ShopFragment Sort By Distance Clicked");
            // Shown before the lookup starts. DistanceCallback removes it when a location arrives.
            fragment.showProgressDialog("Calculating Distance", "Please wait........");
            LocationFinder locationFinder = new LocationFinder();
            LocationCallback locationCallback = new DistanceCallback(this);
            locationFinder.findLocation(fragment.context, locationCallback);
        }


    }

}
