package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonix.SyncSettingsActivity;

// This is the handler for notification of the completion of server action like new sync pull, password change etc in the background
public final class NewSyncDataReceiver extends BroadcastReceiver
{
	private SyncSettingsActivity activity;

	public NewSyncDataReceiver(SyncSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getStringExtra("action");
	    String message = intent.getStringExtra("message");
	    
	    Log.d(activity.TAG, "in onNewSyncdataNotification : action is : " + action + ", message is :" + message);
	    
	    // finish this activity if the password has been successfully changed
	    if(action!=null && action.equals("passwordChanged"))
	    {
	    	// finish activity after password changed
	    	activity.finish();
	    }
	    else
	    {
	    	if(activity.dialogAction!=null)
	    	{
	    		if(activity.dialogAction.equals("pullNew"))
	    		{
	    			Log.d(activity.TAG, "in onNewSyncdataNotification : pullNew ******************************");
	    			// update the new sync history entry on fragment
	    			activity.setupSyncHistoryDisplay();
	    			
	    			// remove progress dialog
	    			activity.removeProgressDialog();
	    		}
	    		else if(activity.dialogAction.equals("changePassword"))
	    		{
	    			// remove progress dialog
	    			activity.removeProgressDialog();
	    		}
	    	}
	    }
	    
	    activity.dialogAction = null;

		
	}

}
