package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonix.SyncSettingsActivity;

// This is the handler for the result of posting data to server
public final class PostDataReceiver extends BroadcastReceiver
{
	private SyncSettingsActivity activity;

	
	public PostDataReceiver(SyncSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getStringExtra("action");
	    String message = intent.getStringExtra("message");
	    
	    Log.d(activity.TAG, "in onPostDataToServerNotification : action is : " + action + ", message is :" + message);
	    
	    // cancel progress dialog
	    activity.removeProgressDialog();
	    // update the last sync time in sync history
		activity.setupSyncHistoryDisplay();
	    
	    if(message.equals("success"))
		{
	    	// show success message toast
	    	if(action!=null)
	    	{
	    		if(action.equals("postAllData"))
	    		{
	    			Utility.showToast(context, "\u2605 Data posted to Server \u2605", -1, null, (int)(90.0f*activity.getResources().getDisplayMetrics().density));
	    		}
	    	}
		}
	    else if(message.equalsIgnoreCase("noNetwork"))
	    {
	    	// show error message dialog
			activity.showOneButtonDialogFragment("No Network Found", "No network found. Please connect your device to a cell phone / Wifi network.", "OK", -1);
			activity.dialogAction = null;
		}
		else
		{
			// show error message dialog
			activity.showOneButtonDialogFragment("Error Posting to Server", "There was an error posting data to server. Please try again later.", "OK", -1);
			activity.dialogAction = null;
		}
	}
}
