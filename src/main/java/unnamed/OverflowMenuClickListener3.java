/*
 * Opens the top overflow menu on click, as a popup menu on API levels above GINGERBREAD_MR1 and as
 * an alert-dialog list on older platform versions.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.SyncSettingsActivity;

public final class OverflowMenuClickListener3 implements View.OnClickListener
{
	private SyncSettingsActivity activity;
	
	public OverflowMenuClickListener3(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			activity.showTopOverflowPopupMenu(v);
    	}
    	else
    	{
    		activity.showTopOverflowAlertMenu();
    	}
	}
}
