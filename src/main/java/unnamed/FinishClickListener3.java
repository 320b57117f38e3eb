/*
 * Finishes the sync settings activity when its view is clicked; unlike ResultCloseClickListener,
 * it sets no result before finishing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.SyncSettingsActivity;

// Closes the sync settings screen
public final class FinishClickListener3 implements View.OnClickListener
{
	private SyncSettingsActivity activity;

	public FinishClickListener3(SyncSettingsActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}

}
