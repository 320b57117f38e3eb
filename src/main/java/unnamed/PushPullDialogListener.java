/*
 * Maps the position clicked in the push/pull options dialog to a sync action. Position 0 posts new
 * data at once; 1 and 3 ask for confirmation before overwriting server or device data; 2 pulls new
 * data behind a progress dialog. dialogAction records the chosen action for the handlers that
 * react later.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.SyncSettingsActivity;

/**
 * onClick listener for the Push/Pull options dialog on the sync settings screen
 */
public final class PushPullDialogListener implements DialogInterface.OnClickListener
{
	private SyncSettingsActivity activity;
	
	public PushPullDialogListener(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) 
	{
	    switch (whichButton) 
	    {
	    	case 0 :
	    		ErrorReporter.report("SyncSettingsActivity: pushNew");
	    		// launch service to post data to server
	        	activity.startSyncService();
	        	break;
	        	
	    	case 1 :
	    		activity.showTwoButtonDialogFragment("Overwrite cloud data?", "Note that the existing data on the server will be overwritten by the app data on your device. Are you sure?", "Overwrite", "Cancel", -1);
	    		// The overwrite is not started here; "pushAll" in dialogAction tells later code
	    		// which overwrite the confirmation is for.
	    		activity.dialogAction = "pushAll";
	        	break;
	        	
	    	case 2 :
	    		activity.showProgressDialog("Pulling New Data", "Pulling new data from server");
	    		// "pullNew" makes NewSyncDataReceiver refresh the sync history and close this
	    		// progress dialog when the pull completes.
	    		activity.dialogAction = "pullNew";
	        	activity.startSyncService(activity.context, "getNew", "success");
	        	break;
	        	
	    	case 3 :
	    		activity.showTwoButtonDialogFragment("Overwrite existing data?", "Note that your existing data in the app will be overwritten by the data from the server. Are you sure?", "Overwrite", "Cancel", -1);
	    		activity.dialogAction = "pullAll";
	    		break;
	    	
	    	default :break;
	    }
	}
}
