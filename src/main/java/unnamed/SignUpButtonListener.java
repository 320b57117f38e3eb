package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageInfo;
import android.util.Patterns;
import android.view.View;

import com.ixnonix.SyncLogInActivity;
import com.ixnonix.model.SyncUser;

import java.util.regex.Pattern;

// Click handler that validates the e-mail and password entered on the sync log-in screen
public final class SignUpButtonListener implements View.OnClickListener
{
	private SyncLogInActivity activity;
	
	public SignUpButtonListener(SyncLogInActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{	
		String email = activity.emailEditText.getText().toString();
		activity.password = activity.passwordEditText.getText().toString();
		
		// check if the email is valid
		boolean isEmailValid = Utility.isValidEmail(email);
		boolean isPasswordValid = true;
		// check if password is valid
		 if (activity.password != null) 
		    {
            	 isPasswordValid = (activity.password.length() != 0);
	            // extra check for valid password
	            if (activity.password.length() < 6) 
	            {
	            	isPasswordValid = false;
	            }
		    }
		
		// if email id not valid, show error message dialog
		if (!isEmailValid)
		{
			activity.showOneButtonDialogFragment("Invalid E-mail", "E-mail is invalid, please enter a valid e-mail id.", "OK", -1);
			activity.dialogAction = null;
		}
		// if email id is valid, but password is invalid, show dialog
		else if(!isPasswordValid)
		{
			activity.showOneButtonDialogFragment("Invalid Password", "Password needs to be atleast 6 characters long. Please re-enter a valid password.", "OK", -1);
			activity.dialogAction = null;
		}
		// if both email id and password are valid, continue
		else
		{
			// basic validation passed, now fill up the syncUser with all required fields
			activity.syncUser = new SyncUser(); 
			activity.syncUser.setEmail(email);
	        activity.syncUser.setAdminPassword(activity.password);
	       
	        try
			{
	        	PackageInfo pInfo = activity.context.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0);
				activity.syncUser.setGkAppVersion(pInfo.versionCode);
			}
			catch(Exception e)
			{
				activity.syncUser.setGkAppVersion(-1);
			}
			
	        // get and set the android device account to help auto sign-up
	        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	        AccountManager accountManager = AccountManager.get(activity.context); 
	        Account[] accounts = accountManager.getAccounts();
	        String deviceEmailIds = ""; 
	        int n = 0; 
	        for (Account account : accounts) 
	        { 
	           if (emailPattern.matcher(account.name).matches()) 
	           { 
	        	   if(account.type.contains(("com.google")))
	        	   {
	        		   // Get all the email ids if there is more than one account setup on the phone
	        		   n++;
	        		   if(n==1)
	        		   {
	        			   deviceEmailIds = account.name;
	        		   }
	        		   else
	        		   {
	        			   deviceEmailIds = deviceEmailIds + " , " + account.name;
	        		   }
	        	   }
	           } 
	           Logger.logInfo("SyncSignupFragment", " Account type is ************* :" +account.type);
	        }
	        
	        // save device email ids to syncUser object
	        activity.syncUser.setDeviceEmailId(deviceEmailIds);
	        
	        // get Device Id from deviceIdProvider
	        DeviceIdProvider deviceIdProvider = new DeviceIdProvider(activity.context);
	        String deviceId = DeviceIdProvider.getDeviceId();
	        
	        activity.syncUser.setUniqueId(deviceId);
	        
	        // Show dialog question for overwriting existing data
	    		activity.showTwoButtonDialogFragment("Overwrite local data", "Note that your local data in the app will be overwritten by the data of the user you are linking with. Are you sure you want to continue?", "Yes", "Cancel", -1);
	    		activity.dialogAction = "linkUser";
		}
	}

}
