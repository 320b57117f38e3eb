package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.MainActivity;
import com.ixnonix.R;
import com.ixnonix.SyncLandingActivity;
import com.ixnonix.SyncSettingsActivity;

// Sync button click listener.
public final class SyncButtonClickListener implements View.OnClickListener {
   /**
    * Only the activity is kept; its prefs, syncDAO and context fields are read again on each
    * click.
    */
   private MainActivity activity;

    public SyncButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Chooses one of three paths. Without the "plc" preference, an upgrade dialog is shown. With
     * it and a registered account, sync settings open. With it and no account, the sync landing
     * screen opens.
     */
    public final void onClick(View v) {
        // Determine if this is the free or full version, and then decide what to call
        activity.premiumApp = activity.prefs.getBoolean("plc", false);

        // The preference is read fresh on each click and defaults to false, so a missing value
        // takes the upgrade-dialog path.
        if (!activity.premiumApp) {
            FragmentManager fragmentManager = activity.context.getSupportFragmentManager();
            GKPowerPackDialogFragment gkPowerPackDialog = new GKPowerPackDialogFragment("Syncing, sharing & cloud backup feature is only available with GK " +
                    "Power pack. Upgrade today to get this feature and these additional benefits :");
            gkPowerPackDialog.show(fragmentManager, "gkPowerPackDialogFragment");
        } else if (activity.syncDAO.isAccountRegistered()) {
            ErrorReporter.logEvent("Sync Button Clicked, Account Already Registered");
            Intent i = new Intent(activity.context, SyncSettingsActivity.class);
            Bundle bun = new Bundle();
            i.putExtras(bun);
            // Request code 1 for settings and 2 for landing let onActivityResult tell the two
            // screens apart.
            activity.startActivityForResult(i, 1);
            // The slide animations are applied right after the start call, so they replace the
            // default transition for this launch.
            activity.context.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ErrorReporter.logEvent("Sync Button Clicked, Not Yet Registered");
            Intent i = new Intent(activity.context, SyncLandingActivity.class);
            Bundle bun = new Bundle();
            i.putExtras(bun);
            activity.startActivityForResult(i, 2);

            activity.context.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
