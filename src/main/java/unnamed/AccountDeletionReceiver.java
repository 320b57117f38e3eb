package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonix.SyncSettingsActivity;
import com.ixnonix.services.RegistrationResponseMessage;

import java.util.HashMap;
import java.util.Map;

// This is the handler for the server result of deleting the account or resending the registration
public final class AccountDeletionReceiver extends BroadcastReceiver
{
	private SyncSettingsActivity activity;

	public AccountDeletionReceiver(SyncSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Log.d("SyncSignupFragrment::onServerAccountDeletionCompleted", "onReceive called");
    	
		RegistrationResponseMessage responseMessage = (RegistrationResponseMessage) intent.getSerializableExtra("result");
	    
		activity.removeProgressDialog();
		if(responseMessage != null)
		{
			// success in deleting / re-registering account
		    if(responseMessage.isSuccess())
		    {
		    	if(activity.serverAction.equals("deleteAccount"))
		    	{
		    		// remove the local sync account
		    		activity.syncDAO.deleteAccount();
		    		
		    		// finish this activity
		    		activity.finish();
		    		
		    	}
		    	else
		    	{
		    		// update the registration id in db
		    		SyncDao syncDAO = activity.syncDAO;
		    		String registrationId = activity.existingSyncUser.getRegistrationId();
		    		try
		    		{
		    			Object[] args = {registrationId};
		    			syncDAO.database.execSQL(" update gk_sync_account set gcm_registration_id = ? ;", args);
		    		}
		    		catch (Exception e)
		    		{
		    			Logger.logInfo("SyncDAO", "Exception caught while updateJustRegId , exception is *************************:" + e);
		    			Map<String, String> errorData = new HashMap<String, String>();
		    			errorData.put("exception", e.toString());
		    			ErrorReporter.report("SyncDAO:Exception updateJustRegId", errorData);
		    		}
		    		
		    		// show toast of success
		    		Utility.showToast(context, "Registration id resent to server successfully", -1, null, (int)(90.0f*activity.getResources().getDisplayMetrics().density));
		    	}
		    }
		    // failure in deleting / re-registering the account
		    else
		    {
		    	if(responseMessage.getMessage().equals("accountDeletionFailed"))
		    	{
		    		// account deletion on server failed
		    		activity.showOneButtonDialogFragment("Account Not Found", "Account could not be found on server", "OK", -1);
		    	}
		    	else if(responseMessage.getMessage().equals("registrationDeletionFailed"))
		    	{
		    		// registration deletion on server failed
		    		activity.showOneButtonDialogFragment("Registration Not Found", "Invalid registration id, account could not be deleted", "OK", -1);
		    	}
		    	else if(responseMessage.getMessage().equals("accountError"))
		    	{
		    		// account is present on server, but there was some error in deleting it
		    		activity.showOneButtonDialogFragment("Account Error", "Cloud account is invalid, could not delete.", "OK", -1);
		    		
		    	}
		    	else if(responseMessage.getMessage().equals("serverError"))
		    	{
		    		// error in connecting with server, server down or unavailable right now
		    		activity.showOneButtonDialogFragment("Server Unavailable", "Server currently under maintenance. Please try again later.", "OK", -1);
		    		
		    	}
		    }
		    // end of else of if (responseMessage.success)
		} 
		// end of if (responseMessage != null)
	   
	}
	// end of onReceive
}
