/*
 * Maps the clicked position in the account options dialog to an action on the sync settings
 * activity. Position 0 asks to confirm sign-out, 1 opens the change-password dialog, and 2 resends
 * the registration by rebuilding the existing sync user from stored account values.
 * AccountMenuItemListener does the same work keyed by menu id, so the two need matching changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.SyncSettingsActivity;
import com.ixnonix.model.SyncUser;

/**
 * onClick listener for the Account options dialog    
 */
public final class AccountDialogListener implements DialogInterface.OnClickListener
{
	private SyncSettingsActivity activity;
	
	public AccountDialogListener(SyncSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) 
	{
		 switch (whichButton) 
			{
				case 0 :
					// dialogAction is shared activity state that other handlers read and reset, so
					// it records which confirmation is pending.
					activity.dialogAction = "signout";
					activity.showTwoButtonDialogFragment("Sign Out?", "Are you sure you want to sign out of sync account? You will need to re-enter username/password to log back in", "Sign Out", "No", -1);
		        	break;
		        	
				case 1 :
					activity.showChangePasswordDialogFragment("Change Password", "", "Save", "Cancel", -1);
		        	break;

				case 2 :
					ErrorReporter.report("SyncSettingsActivity: Resending Registration");
					// show progress while the registration is resent
		        	activity.showProgressDialog("Resending Registration", "Resending registration info to cloud... please wait, this could take a few minutes !");
		        	
		        	// A fresh SyncUser is built on each resend, so no values carry over from an
		        	// earlier attempt.
		        	activity.existingSyncUser = new SyncUser(); 
		        	activity.existingSyncUser.setEmail(activity.syncVO.getEmail());
		        	activity.existingSyncUser.setAdminPassword(activity.password);
		        	activity.existingSyncUser.setRegistrationId(activity.syncVO.getGcmRegistrationId());
		        	activity.existingSyncUser.setUserId(activity.syncVO.getUserId());
		        	
		        	// serverAction must be "reRegister" before reRegisterWithGCM runs:
		        	// GcmRegistrationReceiver2 forwards the new id to the server only for this
		        	// value, and AccountDeletionReceiver then updates the stored id instead of
		        	// deleting the account.
		        	activity.serverAction = "reRegister";
		        	activity.reRegisterWithGCM();
		        	
		        	break;
		        	
		        default:break;
			}
	}
}
