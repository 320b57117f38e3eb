/*
 * Opens the zoom photo screen for the front image of the reward card being viewed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.RewardCardView;
import com.ixnonix.ZoomPhotoActivity;

public final class RewardFrontPhotoClickListener implements View.OnClickListener {

	private RewardCardView view;
	
	public RewardFrontPhotoClickListener(RewardCardView view) {
		this.view = view;
	}
    
	@Override
	public final void onClick(View v) {
					
		Intent i = new Intent(view.context, ZoomPhotoActivity.class);			
		Bundle bundle = new Bundle();
		// Sends the card's photoLocation, where the back listener sends backPhotoLocation. The
		// value is read at tap time.
		bundle.putString("photoLocation", view.photoLocation);
		i.putExtras(bundle);	
		view.startActivity(i);
	}
}
