/*
 * Finishes the sync settings activity when its view is clicked, without setting a result first.
 */
package unnamed;

import android.view.View;

import com.ixnonix.SyncSettingsActivity;

public final class BackClickListener implements View.OnClickListener
{
	private SyncSettingsActivity activity;
	
	public BackClickListener(SyncSettingsActivity activity)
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
