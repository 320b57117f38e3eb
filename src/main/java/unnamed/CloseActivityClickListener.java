/*
 * Closes the reward editing activity on any click of the view it is attached to.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditRewardsActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
	private EditRewardsActivity activity;
	
	public CloseActivityClickListener(EditRewardsActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		this.activity.finish();
	}	
}
