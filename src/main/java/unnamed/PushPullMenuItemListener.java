/*
 * Handles the push/pull popup menu with the same four actions as PushPullDialogListener, keyed by
 * menu id: post new data, confirm a full push, pull new data with progress, or confirm a full
 * pull. Every path returns false, so each click is reported as not consumed even after it is
 * handled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.SyncSettingsActivity;

public final class PushPullMenuItemListener implements PopupMenu.OnMenuItemClickListener
{

	private SyncSettingsActivity activity;
	
	public PushPullMenuItemListener(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.pushNew :
				ErrorReporter.report("SyncSettingsActivity: pushNew");
				// launch service to post data to server
				activity.startSyncService();
	        	break;
	        	
			case R.id.pushAll :
				activity.showTwoButtonDialogFragment("Overwrite cloud data?", "Note that the existing data on the server will be overwritten by the app data on your device. Are you sure?", "Overwrite", "Cancel", -1);
        		activity.dialogAction = "pushAll";
	        	break;
	        	
			case R.id.pullNew :
				// launch service to pull all new data from server
				activity.showProgressDialog("Pulling New Data", "Pulling new data from server");
				
				// invoke server to pull new data
	        	activity.dialogAction = "pullNew";
	        	// dialogAction is set to "pullNew" before the service starts, so
	        	// NewSyncDataReceiver can refresh the history and close the progress dialog when
	        	// new data arrives.
	        	activity.startSyncService(activity.context, "getNew", "success");
	        	break;
	        	
			case R.id.pullAll :
				activity.showTwoButtonDialogFragment("Overwrite existing data?", "Note that your existing data in the app will be overwritten by the data from the server. Are you sure?", "Overwrite", "Cancel", -1);
        		activity.dialogAction = "pullAll";
	        	break;
	        	
            default:
            	break;
		}
		// Every branch reaches this return, including the handled ids.
		return false;
	}
}
