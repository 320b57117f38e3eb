/*
 * Opens the account menu on click, as a popup menu on API levels above GINGERBREAD_MR1 (10) and as
 * an alert-dialog list on older devices.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.SyncSettingsActivity;

public final class AccountMenuClickListener implements View.OnClickListener
{
	private SyncSettingsActivity activity;
	
	public AccountMenuClickListener(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			activity.showAccountPopupMenu(v);
    	}
    	else
    	{
    		activity.showAccountAlertMenu();
    	}
	}
}
