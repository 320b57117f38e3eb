/*
 * Click handler that finishes the sync landing screen and opens the sync log-in activity with an
 * empty extras bundle and request code 2.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.SyncLandingActivity;
import com.ixnonix.SyncLogInActivity;

public final class SyncLogInClickListener implements View.OnClickListener {
    private SyncLandingActivity activity;

    public SyncLogInClickListener(SyncLandingActivity activity) {
        this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		// The landing screen is finished so it is not left under the log-in screen in the back
		// stack.
		activity.finish();
		Intent syncMessageIntent = new Intent(activity.context, SyncLogInActivity.class);
		Bundle syncMesageBundle = new Bundle();
		syncMessageIntent.putExtras(syncMesageBundle);
		activity.startActivityForResult(syncMessageIntent, 2);

    }
}
