/*
 * Handles the result of posting all data to the server after sign-up. On "success" it resets the
 * password-changed preference, closes the sign-up screen and opens the sync settings screen. Any
 * other message shows an error dialog and clears the pending dialog action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.SyncSettingsActivity;
import com.ixnonix.SyncSignUpActivity;

// This is the handler for the result of posting all data to server
public final class SignUpPostReceiver extends BroadcastReceiver
{
	private SyncSignUpActivity activity;
    
	public SignUpPostReceiver(SyncSignUpActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		
		intent.getStringExtra("action");
	    String message = intent.getStringExtra("message");
	    
	    // remove progress dialog
	    activity.removeProgressDialog();
	    
	    // message is compared without a null check, so the broadcast must include it.
	    if(message.equals("success"))
		{
	    	
			// commit writes the preference synchronously, so it is saved before the screens
			// change.
			activity.editor.putString("syncPasswordChanged", "N");
			activity.editor.commit();
	    	
	    	activity.finish();
	    		
	    	Intent newintent = new Intent(context, SyncSettingsActivity.class);
	    	Bundle bundle = new Bundle();
	    	newintent.putExtras(bundle);
		    // CLEAR_TOP reuses a settings screen already in the task by clearing the activities
		    // above it, instead of stacking a second copy.
		    newintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
		    newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
	    	activity.startActivityForResult( newintent, 1);	
		}
	    
		else
		{
			// show error message dialog
			activity.showOneButtonDialogFragment("Error Posting to Server", "There was an error posting data to server. Please try again later.", "OK", -1);
			activity.dialogAction = null;
		}
	}
}
