/*
 * Click handler that finishes the sync landing screen and opens the sign-up activity with an empty
 * extras bundle and request code 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.SyncLandingActivity;
import com.ixnonix.SyncSignUpActivity;

public final class SyncSignUpClickListener implements View.OnClickListener {
	private SyncLandingActivity activity;

    public  SyncSignUpClickListener(SyncLandingActivity activity) {
    	this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		// The landing screen is finished so it is not left under the sign-up screen in the back
		// stack.
		activity.finish();
		Intent signUpIntent = new Intent(activity.context, SyncSignUpActivity.class);
		Bundle signUpIntentBundle = new Bundle();
		signUpIntent.putExtras(signUpIntentBundle);
		activity.startActivityForResult(signUpIntent, 1);

    }
}
