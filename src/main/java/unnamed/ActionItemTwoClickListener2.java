/*
 * Forwards each click on its view to the reward editing activity as action item event 2, together
 * with the clicked view.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditRewardsActivity;

public final class ActionItemTwoClickListener2 implements View.OnClickListener {
	private EditRewardsActivity activity;
	
	public ActionItemTwoClickListener2(EditRewardsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		this.activity.processActionItemEvent(2, v);
    }
}
