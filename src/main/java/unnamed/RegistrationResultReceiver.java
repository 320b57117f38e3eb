/*
 * Handles the server's answer to a sync sign-up. On success it builds a local sync account from
 * the activity's user and the server's ids, stores it, records the GCM id, and starts
 * SyncManagerService to fetch all data for that account. On failure it removes the progress dialog
 * and shows a dialog matched to the error code.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.SyncLogInActivity;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.services.RegistrationResponseMessage;
import com.ixnonix.services.SyncManagerService;

public final class RegistrationResultReceiver extends BroadcastReceiver {
    private SyncLogInActivity activity;

    public RegistrationResultReceiver(SyncLogInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.logInfo("SyncSignupFragrment::onServerRegistration", "onReceive called");

        RegistrationResponseMessage responseMessage = (RegistrationResponseMessage)intent.getSerializableExtra("result");
        Logger.logInfo("SyncSignupFragrment::onServerRegistration", "responseMessage : "+responseMessage);
        // A missing "result" extra does nothing at all.
        if (responseMessage != null) {
            if (responseMessage.isSuccess()){
                Logger.logInfo("SyncSignupFragrment::onServerRegistration", "responseMessage.isSuccess() : "+responseMessage.isSuccess());
                // Kept as entered: saveSyncAccount encrypts it when it stores the account, and
                // getAll sends it as it is.
                String password = activity.password;
                // Contact fields and the GCM id come from the activity's syncUser, while account
                // type and ids come from the server reply.
                SyncAccountLocal account = new SyncAccountLocal();
                account.setEmail(activity.syncUser.getEmail());
                account.setPassword(password);
                account.setGcmRegistrationId(activity.syncUser.getRegistrationId());
                account.setName(activity.syncUser.getName());

                account.setAccountType(responseMessage.getAccountType());
                account.setAccountId(responseMessage.getAccountId());
                account.setUserId(responseMessage.getUserId());
                // A new account starts with auto-sync and backup on and not deleted; the two
                // timestamps are each taken from the current time separately.
                account.setAutoSync("Y");
                account.setBackupEnabled("Y");
                account.setDeleted("N");
                account.setWhenUpdated(Utility.getCurrentDateTime());
                account.setWhenCreated(Utility.getCurrentDateTime());
                // The account is inserted before the service starts, and the service gets the same
                // object as "syncVO".
                SyncDao syncDao = DatabaseManager.getRecipeDao(context);
                syncDao.insertAccount(account);

                //save GCM registration id
                GroceryDao commonDAO = activity.commonDAO;
                // The stored value is the account's GCM id, the same one taken from syncUser
                // above.
                commonDAO.setAuthorized(account.getGcmRegistrationId());

                Intent syncIntent = new Intent(context, SyncManagerService.class);
                syncIntent.putExtra("syncVO", account);
                Bundle syncParams = new Bundle();
                // "getAll" is added through a Bundle onto the intent, beside the account extra.
                syncParams.putString("action", "getAll");
                syncIntent.putExtras(syncParams);
                context.startService(syncIntent);

                // Marks the app details as not registered on the server, the same flag
                // StartupThread clears after an upgrade; editor may be null, so it is checked
                // first.
                if (activity.editor != null){
                    activity.editor.putBoolean("appDetailsRegisteredOnServer", false);
                    activity.editor.commit();
                }

            }else {
                activity.removeProgressDialog();
                // Each known error code maps to a title and text. Only "accountExists" sets
                // dialogAction to "redirectToLink", and an unknown code shows no dialog and leaves
                // dialogAction unchanged.
                if (responseMessage.getMessage().equals("accountExists")){
                    activity.showOneButtonDialogFragment("Account Already Registered", "Sync Account already registered, please click on Link button to link to existing account.", "OK", -1);
                    activity.dialogAction = "redirectToLink";
                } else if (responseMessage.getMessage().equals("passwordMismatch")){
                    activity.showOneButtonDialogFragment("Password Incorrect", "Are you sure you entered the correct password? Please update your password and try again.", "OK", -1);
                    activity.dialogAction = null;
                } else if (responseMessage.getMessage().equals("accountNotFound")){
                    activity.showOneButtonDialogFragment("E-mail Not Registered", "E-mail account is not registered. Please check if the e-mail account entered is correct.", "OK", -1);
                    activity.dialogAction = null;
                } else if (responseMessage.getMessage().equals("serverError")){
                    activity.showOneButtonDialogFragment("Server Unavailable", "Server currently under maintenance. Please try again later.", "OK", -1);
                    activity.dialogAction = null;
                } else if (responseMessage.getMessage().equals("connectError")){
                    activity.showOneButtonDialogFragment("Server Unavailable", "Server currently under maintenance. Please try again later.", "OK", -1);
                    activity.dialogAction = null;
                }
            }
        }
    }
}
