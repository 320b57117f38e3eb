/*
 * Handles clicks in the account popup menu with the same three actions as AccountDialogListener,
 * keyed by menu id instead of list position. Sign-out asks for confirmation, change password opens
 * its dialog, and resend registration rebuilds the sync user and starts re-registration.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.SyncSettingsActivity;
import com.ixnonix.model.SyncUser;

public final class AccountMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
	private SyncSettingsActivity activity;
	
	public AccountMenuItemListener(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) 
	{
		switch(item.getItemId()){
		case R.id.signOut :
			
				activity.dialogAction = "signout";
				activity.showTwoButtonDialogFragment("Sign Out?", "Are you sure you want to sign out of sync account? You will need to re-enter username/password to log back in", "Sign Out", "No", -1);
        	// Returning true marks the click as consumed; ids not listed fall through to false.
        	return true;
					
		case R.id.changePassword :
				activity.showChangePasswordDialogFragment("Change Password", "", "Save", "Cancel", -1);
        	return true;

		case R.id.resendRegistering :
			
			ErrorReporter.report("SyncSettingsActivity: Resending Registration");
			// show progress while the registration is resent
        	activity.showProgressDialog("Resending Registration", "Resending registration info to cloud... please wait, this could take a few minutes !");
        	
        	// GcmRegistrationReceiver2 and AccountDeletionReceiver later read existingSyncUser, so
        	// all four fields are set before reRegisterWithGCM.
        	activity.existingSyncUser = new SyncUser(); 
        	activity.existingSyncUser.setEmail(activity.syncVO.getEmail());
        	activity.existingSyncUser.setAdminPassword(activity.password);
        	activity.existingSyncUser.setRegistrationId(activity.syncVO.getGcmRegistrationId());
        	activity.existingSyncUser.setUserId(activity.syncVO.getUserId());
        	
        	// "reRegister" steers both result receivers to the resend path rather than to account
        	// deletion.
        	activity.serverAction = "reRegister";
        	activity.reRegisterWithGCM();
        	
        	return true;
		default: break;
		}
		return false;
        
	}

}
