package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.SyncSignUpActivity;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.services.RegistrationResponseMessage;
import com.ixnonix.services.SyncManagerService;

//This is the handler for processing the result from the server in registering app for Sync
public final class SignUpRegistrationReceiver extends BroadcastReceiver
{
	private SyncSignUpActivity activity;

	public SignUpRegistrationReceiver(SyncSignUpActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Logger.logInfo("SyncSignupFragrment::onServerRegistration", "onReceive called");
		
        RegistrationResponseMessage responseMessage = (RegistrationResponseMessage) intent.getSerializableExtra("result");
        Logger.logInfo("SyncSignupFragrment::onServerRegistration", "responseMessage : " + responseMessage);
        
		if(responseMessage != null)
		{
			// success in validating user against db on server 
		    if(responseMessage.isSuccess())
		    {
		    	
		    	Logger.logInfo("SyncSignupFragrment::onServerRegistration", "responseMessage.isSuccess() : " + responseMessage.isSuccess());
		    	
		    	// sync account verified on server, now add to local DB
		    	
		    	// the password stays as entered: insertAccount encrypts it when it stores the account
				SyncAccountLocal syncAccountLoc = new SyncAccountLocal();
				syncAccountLoc.setEmail(activity.syncUser.getEmail());
				syncAccountLoc.setPassword(activity.password);
				syncAccountLoc.setGcmRegistrationId(activity.syncUser.getRegistrationId());
				syncAccountLoc.setName(activity.syncUser.getName());
				syncAccountLoc.setAccountType(responseMessage.getAccountType());
				syncAccountLoc.setAccountId(responseMessage.getAccountId()); 
				syncAccountLoc.setUserId(responseMessage.getUserId());
				syncAccountLoc.setUniqueId(activity.syncUser.getUniqueId());
				syncAccountLoc.setAutoSync("Y");
				syncAccountLoc.setBackupEnabled("Y");
				syncAccountLoc.setDeleted("N");
				syncAccountLoc.setWhenUpdated(Utility.getCurrentDateTime());
				syncAccountLoc.setWhenCreated(Utility.getCurrentDateTime());
				
				// if the sync account has not been registered on the device's DB, i.e. this is the first time the user is signing up from this device
				if(!activity.syncDAO.isAccountRegistered())
				{
					// save to sync account local
					activity.syncDAO.insertAccount(syncAccountLoc);
					
					// store GCM registration Id to the app DB
					activity.commonDAO.setAuthorized(syncAccountLoc.getGcmRegistrationId());
					
					if(activity.editor!=null)
			    	{
						// set flag for app details to be registered
			    		activity.editor.putBoolean("appDetailsRegisteredOnServer", false);
					    activity.editor.commit();
			    	}
					
				}
				
				// Start the SyncManager service to perform a post all data operation to server
				Intent intent2 = new Intent(context, SyncManagerService.class);
				
				// set the values of the required variables of the activity
				Bundle bundle = new Bundle();
				bundle.putString("action", "postAll");
	    	    intent2.putExtras(bundle);
		    	
	    	    // start service for background sync
		    	context.startService(intent2);
				
		    } // end of if(isSuccess)
		    else
		    {
		    	activity.removeProgressDialog();
		    	
		    	// if this request failed
		    	if(responseMessage.getMessage().equals("accountExists"))
		    	{
		    		// show error message dialog
		    		activity.showOneButtonDialogFragment("Account Already Exists", "Sync Account already exists, please sign in to link to this account", "OK", -1);
		    		activity.dialogAction = "redirectToLink";
		    	}
		    	else if(responseMessage.getMessage().equals("passwordMismatch"))
		    	{
		    		// show error message dialog
		    		activity.showOneButtonDialogFragment("Password Incorrect", "Password entered is incorrect for the sync account. Please correct and try again.", "OK", -1);
			    	activity.dialogAction = null;
		    	}
		    	else if(responseMessage.getMessage().equals("accountNotFound"))
		    	{
		    		// show error message dialog
		    		activity.showOneButtonDialogFragment("E-mail Not Registered", "E-mail account is not registered. Please check if the e-mail account entered is correct.", "OK", -1);
			    	activity.dialogAction = null;
		    	}
		    	else if(responseMessage.getMessage().equals("serverError"))
		    	{
		    		// show error message dialog
		    		activity.showOneButtonDialogFragment("Server Unavailable", "Server currently under maintenance. Please try again later.", "OK", -1);
			    	activity.dialogAction = null;
		    	}
		    	else if(responseMessage.getMessage().equals("connectError"))
		    	{
		    		// show error message dialog
		    		activity.showOneButtonDialogFragment("Server Unavailable", "Server currently under maintenance. Please try again later.", "OK", -1);
			    	activity.dialogAction = null;
		    	}
		    } //end of else of if(isSuccess)
		}
		// end of if (responseMessage != null)
		else
		{
			activity.removeProgressDialog();
		}
	}
}
