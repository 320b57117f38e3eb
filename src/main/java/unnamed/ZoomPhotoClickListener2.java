/*
 * Opens ZoomPhotoActivity for the reward card's front photo, passing its stored location under the
 * "photoLocation" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditRewardsActivity;
import com.ixnonix.ZoomPhotoActivity;

public final class ZoomPhotoClickListener2 implements View.OnClickListener {
	private EditRewardsActivity activity;
	
	public ZoomPhotoClickListener2(EditRewardsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent i = new Intent(activity.context,ZoomPhotoActivity.class);
        Bundle b = new Bundle();
        // The location is read at click time, so it reflects the card's current value, which
        // FrontPhotoClearRunnable may have set to null.
        b.putString("photoLocation", activity.rewardCardVO.getPhotoLocation());
        i.putExtras(b);
        activity.startActivity(i);
	
	}

}
