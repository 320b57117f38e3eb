/*
 * Sets RESULT_OK and then finishes the sync settings activity, so an activity that started it for
 * a result receives OK. ResultCloseClickListener does the same.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ixnonix.SyncSettingsActivity;

public final class ResultCancelClickListener implements View.OnClickListener
{
	private SyncSettingsActivity activity;
	
    public ResultCancelClickListener(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
