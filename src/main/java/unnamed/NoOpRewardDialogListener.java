/*
 * Dialog click listener that ignores both the activity it is given and every click.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditRewardsActivity;

public final class NoOpRewardDialogListener implements DialogInterface.OnClickListener {
	public NoOpRewardDialogListener(EditRewardsActivity activity) {
		
	}
	
	public final void onClick(final DialogInterface di, final int position) {
	}
}
