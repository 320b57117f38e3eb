/*
 * Handles the broadcast sent when a pull from the server finishes, first closing the progress
 * dialog. On "success" with action "allData" it fetches a DAO, stores the activity's sync account,
 * refreshes the history and shows a toast. "noNetwork", compared ignoring case, and any other
 * message show an error dialog and clear the pending dialog action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonix.SyncSettingsActivity;

// this is the handler for result of pulling all new data from server
public final class PullDataReceiver extends BroadcastReceiver
{
	private SyncSettingsActivity activity;
	
	public PullDataReceiver(SyncSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getStringExtra("action");
	    String message = intent.getStringExtra("message");
	    
	    Log.d(activity.TAG, "in onNewDataFromServerNotification : action is : " + action + ", message is :" + message);
	    
	    // remove progress dialog
	    activity.removeProgressDialog();
	    
	    // message is compared without a null check, so the broadcast must carry a "message" extra.
	    if(message.equals("success"))
		{	    	
			// show success message toast
	    	if(action!=null)
	    	{
	    		if(action.equals("allData"))
	    		{
	    			// A DAO is fetched from DatabaseManager before the insert, replacing the
	    			// activity's earlier reference.
	    			activity.syncDAO = DatabaseManager.getRecipeDao(context);
	    			activity.syncDAO.insertAccount(activity.syncVO);
					activity.setupSyncHistoryDisplay();
	    			Utility.showToast(context, "\u2605 Data sync completed \u2605", -1, null, (int)(90.0f*activity.getResources().getDisplayMetrics().density));
	    		}
	    	}
		}
	    else if(message.equalsIgnoreCase("noNetwork"))
	    {
	    	// show error message dialog
			activity.showOneButtonDialogFragment("No Network Found", "No network found. Please connect your device to a cell phone / Wifi network.", "OK", -1);
			// Clearing dialogAction leaves handlers that branch on it, such as
			// NewSyncDataReceiver, with no pending request.
			activity.dialogAction = null;
		}
		else
		{
			// show error message dialog
			activity.showOneButtonDialogFragment("Error Pulling From Server", "There was an error pulling new data from server. Please try again later.", "OK", -1);
			activity.dialogAction = null;
		}
	}

}
