/*
 * Handles the sliding-menu sync entry. Users without the "plc" preference get an upgrade dialog.
 * Others reach sync settings when a sync account is registered, or the sync landing screen
 * otherwise, both opened with a slide animation.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.R;
import com.ixnonix.SlidingMenuListFragment;
import com.ixnonix.SyncLandingActivity;
import com.ixnonix.SyncSettingsActivity;

public final class SyncMenuClickListener implements View.OnClickListener {
    private SlidingMenuListFragment fragment;

    public SyncMenuClickListener(SlidingMenuListFragment fragment) {
        this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {

		// Re-read on each click so a change to the stored flag is seen without rebuilding the
		// fragment; false when never written.
		fragment.premiumApp = fragment.prefs.getBoolean("plc",false);

		if (!fragment.premiumApp) {

			FragmentManager fm = fragment.context.getSupportFragmentManager();
			GKPowerPackDialogFragment pwdf = new GKPowerPackDialogFragment("Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
			pwdf.show(fm, "gkPowerPackDialogFragment");
		} else {

			ErrorReporter.logEvent("Side Panel Sync Status Clicked");

			// Picks the destination: settings with request code 1 for a registered account,
			// landing with request code 2 otherwise, both started from the host activity so
			// results go to it.
			boolean syncEnabled = fragment.syncDAO.isAccountRegistered();
			if (syncEnabled) {
				Intent settingsIntent = new Intent(fragment.context, SyncSettingsActivity.class);
				Bundle settingsBundle = new Bundle();
				settingsIntent.putExtras(settingsBundle);
				fragment.getActivity().startActivityForResult(settingsIntent,1);
				// Called right after the start so the new screen slides up and the current one
				// slides down.
				fragment.context.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

			}else {
				Intent newSyncIntent = new Intent(fragment.context, SyncLandingActivity.class);
				Bundle syncBundle = new Bundle();
				newSyncIntent.putExtras(syncBundle);
				fragment.getActivity().startActivityForResult(newSyncIntent, 2);
		       	fragment.context.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
			}

		}
	}
}
