/*
 * Opens the zoom photo screen for the back image of the reward card being viewed, passing its
 * location under the photoLocation key.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.RewardCardView;
import com.ixnonix.ZoomPhotoActivity;

public final class RewardBackPhotoClickListener implements View.OnClickListener {

	private RewardCardView view;
	
	public RewardBackPhotoClickListener(RewardCardView view) {
		this.view = view;
	}
    
	@Override
	public final void onClick(View v) {
					
		Intent i = new Intent(view.context, ZoomPhotoActivity.class);			
		Bundle bundle = new Bundle();
		// The location is read at tap time, so a value set after the listener was attached is
		// still the one sent.
		bundle.putString("photoLocation", view.backPhotoLocation);
		i.putExtras(bundle);	
		view.startActivity(i);
	}
}
