/*
 * Shows the sync account settings screen. On creation it sets the stored account's auto_sync flag
 * to Y, loads the account row, decrypts its passwords into fields, and fills in the email and
 * status text. Menu choices go to listener objects that are given this activity; confirmed actions
 * come back through onPositiveButtonPressed, which reads dialogAction and starts
 * SyncManagerService with an action string in the intent extras. Service progress arrives as local
 * broadcasts, and their receivers are registered in onResume and removed in onPause. Dialog
 * fragments are looked up by tag, so showing one again dismisses the earlier one first.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.model.SyncUser;
import com.ixnonix.services.GCMRegistrationService;
import com.ixnonix.services.ServerRegistrationService;
import com.ixnonix.services.SyncManagerService;

import unnamed.AccountDeletionReceiver;
import unnamed.AccountDialogListener;
import unnamed.AccountMenuClickListener;
import unnamed.AccountMenuItemListener;
import unnamed.BackClickListener;
import unnamed.DatabaseManager;
import unnamed.ErrorReporter;
import unnamed.FinishClickListener3;
import unnamed.GcmRegistrationReceiver2;
import unnamed.Logger;
import unnamed.NewSyncDataReceiver;
import unnamed.OverflowMenuClickListener3;
import unnamed.PostDataReceiver;
import unnamed.PullDataReceiver;
import unnamed.PushPullDialogListener;
import unnamed.PushPullMenuItemListener;
import unnamed.ResultCancelClickListener;
import unnamed.ResultCloseClickListener;
import unnamed.SyncDao;
import unnamed.TypefaceCache;
import unnamed.Utility;

/**
 * Implements both dialog listener interfaces, so the two-button and change-password dialogs call
 * back into this activity.
 */
public class SyncSettingsActivity extends SherlockFragmentActivity implements FragmentChangePassword.ChangePasswordListener, FragmentTwoButtonDialog.TwoButtonDialogListener {

	/**
	 * Holds this activity itself; it is used to start services, read preferences and reach
	 * LocalBroadcastManager.
	 */
	public Context context;
	public String TAG = "SyncSettingsActivity";
	/**
	 * Decrypted admin password of the stored account, used as the admin password when deleting the
	 * account; it stays null if no account exists or decryption throws.
	 */
	public String password;
	/**
	 * Selects what the two-button dialog's positive press does: "pullAll", "pushAll",
	 * "deleteAccount" or "signout". Any other value, including null, makes the press do nothing.
	 */
	public String dialogAction = null;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	TextView emailTextView;
	ImageView overflowButton;
	TextView syncHistory;
	/**
	 * Account row read in onCreate, or null when none is stored; deleteUserOnServer and the
	 * positive callbacks call methods on it, so they need an account to be present.
	 */
	public SyncAccountLocal syncVO;
	private Typeface tfLight;
	public SyncDao syncDAO;
	public SyncUser existingSyncUser;
	PopupMenu popupMenu = null;
	String autoSync;
	public String serverAction = null;
	String guestPassword;
	/**
	 * Keeps the most recently built alert list, replaced on each call to an alert menu method.
	 */
	private AlertDialog alert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Theme must be applied before setContentView so the inflated layout picks it up.
		this.setTheme(2131558534);
		setContentView(2130903196);
		tfLight = TypefaceCache.getTypeface(context, "Light");

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		syncDAO = DatabaseManager.getRecipeDao(context);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(2130903197);

		ImageView backButton = (ImageView) findViewById(R.id.custom_result_back_button);
		TextView tv = (TextView) findViewById(R.id.custom_result_title_text);
		ImageView closeButton = (ImageView) findViewById(R.id.custom_result_close_button);
		ImageView cancelButton = (ImageView) findViewById(R.id.custom_result_cancel_button);

		((ImageView) findViewById(R.id.custom_result_overflow_button)).setOnClickListener(new OverflowMenuClickListener3(this));

		closeButton.setOnClickListener(new ResultCloseClickListener(this));
		cancelButton.setOnClickListener(new ResultCancelClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

		tv.setOnClickListener(new FinishClickListener3(this));

		syncDAO = DatabaseManager.getRecipeDao(context);

		emailTextView = (TextView) findViewById(R.id.sync_settings_main_email_textview);
		overflowButton = (ImageView) findViewById(R.id.sync_settings_main_overflow_button);
		findViewById(R.id.sync_settings_main_change_password_button);
		syncHistory = (TextView) findViewById(R.id.sync_settings_main_email_status);

		// ** turn auto sync on for the stored account
		try {
			// The update has no WHERE clause, so every row in gk_sync_account gets auto_sync =
			// 'Y'. A failure is only logged and creation continues.
			syncDAO.database.execSQL("update gk_sync_account set auto_sync = ?;", new Object[] { "Y" });
		} catch (Exception e) {
			Logger.logError("SyncDAO", "Exception caught while in setAutoSync, exception is *************************:" + e);
		}

		emailTextView.setFocusable(false);
		emailTextView.setFocusableInTouchMode(true);

		// May return null; then the email view and both password fields stay unset.
		syncVO = syncDAO.getSyncAccountDetails();

		if (syncVO != null) {
			emailTextView.setText(syncVO.getEmail());
			try {
				// A decryption failure is swallowed, leaving password null.
				password = Utility.decryptString(syncVO.getPassword());
			} catch (Exception e1) {
				// ignore 
			}
			
			try {
				// Decrypted on its own, so a failure here does not affect the admin password
				// above.
				guestPassword = Utility.decryptString(syncVO.getGuestPassword());
			} catch (Exception e1) {
				// ignore 
			}

		}

		setupSyncHistoryDisplay();


		// The account row's overflow button hands this activity to AccountMenuClickListener; the
		// top bar overflow uses OverflowMenuClickListener3 instead.
		overflowButton.setOnClickListener(new AccountMenuClickListener( this));

	}

	/**
	 * Popup form of the account menu, anchored to the given view; item clicks go to
	 * PushPullMenuItemListener with this activity.
	 */
	public final void showAccountPopupMenu(View view) {
		popupMenu = new PopupMenu(context, view);

		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(2131689506, popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new PushPullMenuItemListener(this));

		popupMenu.show();

	}

	/**
	 * List dialog with four push and pull labels; the index of the selected label goes to
	 * PushPullDialogListener.
	 */
	public final void showAccountAlertMenu() {
		final CharSequence[] items = { "Push New", "Push All", "Pull New", "Pull All" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new PushPullDialogListener(this));
		alert = builder.create();
		alert.show();

	}

	public final void setupSyncHistoryDisplay() {
		// Defaults to "N" when the preference was never written; the DAO turns this flag into the
		// status text shown under the email.
		String syncPasswordChanged = prefs.getString("syncPasswordChanged", "N");

		String syncStatus = syncDAO.getSyncStatusMessage(syncPasswordChanged);

		syncHistory.setText(syncStatus);
	}


	private void setupChangePasswordQuickAction() {
	}

	/**
	 * Sends only action "postNew", without a message or overrideAutoSync, unlike the
	 * three-argument overload below.
	 */
	public final void startSyncService() {
		Intent intent = new Intent(context, SyncManagerService.class);

		Bundle bundle = new Bundle();

		bundle.putString("action", "postNew");
		intent.putExtras(bundle);

		context.startService(intent);
	}
	
	/**
	 * Always sets overrideAutoSync to "Y", so the service request carries the caller's action and
	 * message together with the override flag. The context parameter shadows the field.
	 */
	public final void startSyncService(Context context, String action, String message) {
		Intent intent = new Intent (context, SyncManagerService.class);

		Bundle bundle = new Bundle();

		bundle.putString("action", action);
		bundle.putString("message", message);
		bundle.putString("overrideAutoSync", "Y");
		intent.putExtras(bundle);

		context.startService(intent);
	}
	
	/**
	 * Popup form of the top overflow menu; clicks go to AccountMenuItemListener.
	 */
	public final void showTopOverflowPopupMenu(View view) {
		popupMenu = new PopupMenu(context, view);

		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(2131689507, popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new AccountMenuItemListener(this));

		popupMenu.show();

	}

	/**
	 * List dialog offering sign out, password change and re-registration; the selected index goes
	 * to AccountDialogListener.
	 */
	public final void showTopOverflowAlertMenu() {
		final CharSequence[] items = { "Sign Out", "Change Cloud Password", "Resend Registration To Cloud" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(items, new AccountDialogListener(this));
		alert = builder.create();
		alert.show();

	}

	/**
	 * Chooses the service action by account type, compared case-insensitively. For example,
	 * "Admin" or "admin" sends "delete", and any other type sends "deleteGuestAccount".
	 */
	private void deleteUserOnServer(SyncUser user) {
		// ************** now delete this account on the server
		Intent intent = new Intent(context, SyncManagerService.class);

		intent.putExtra("syncUser", user);

		Bundle bundle = new Bundle();
		
		if (syncVO.getAccountType().equalsIgnoreCase("admin")) {
			bundle.putString("action", "delete");
		} else {
			bundle.putString("action", "deleteGuestAccount");
		}
		
		// putExtras merges the bundle into the existing extras, so the syncUser extra added above
		// is kept.
		intent.putExtras(bundle);

		context.startService(intent);

	}

	/**
	 * Asks GCMRegistrationService to register again; the outcome arrives on the
	 * "RegistrationNotification" receiver.
	 */
	public final void reRegisterWithGCM() {
		Log.d(TAG, "registering with GCM ********************* ");
		Intent intent = new Intent(context, GCMRegistrationService.class);

		Bundle bundle = new Bundle();
		bundle.putString("action", "reRegister");

		intent.putExtras(bundle);

		context.startService(intent);

	}

	/**
	 * Same "reRegister" action, but sent to ServerRegistrationService together with the user to
	 * register.
	 */
	public final void reRegisterUserOnServer(SyncUser user) {

		Intent intent = new Intent(context, ServerRegistrationService.class);

		intent.putExtra("syncUser", user);

		Bundle bundle = new Bundle();
		bundle.putString("action", "reRegister");

		intent.putExtras(bundle);

		context.startService(intent);

	}

	/**
	 * Casts the context field, which is this activity, to reach the support fragment manager. Any
	 * fragment already tagged "progress dialog" is dismissed first, so only one progress dialog is
	 * shown.
	 */
	public void showProgressDialog(String title, String message) {
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment frag = fm.findFragmentByTag("progress dialog");
		if (frag != null) {
			((DialogFragment) frag).dismiss();
			ft.remove(frag);
		}
		ft.addToBackStack(null);

		// ** create & show the progress dialog
		ProgressDialogFragment f = ProgressDialogFragment.newInstance(title, message);
		f.show(fm, "progress dialog");

	}

	/**
	 * Commits a removal of the fragment tagged "progress dialog"; if none exists, the committed
	 * transaction is empty.
	 */
	public void removeProgressDialog() {
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment frag = fm.findFragmentByTag("progress dialog");
		if (frag != null) {
			ft.remove(frag);
		}
		ft.commit();

	}

	/**
	 * The caller's tag is used both for the lookup and for show, so a second call with the same
	 * tag replaces the first dialog, while different tags can coexist.
	 */
	public void showOneButtonDialogFragment(String dialogTitle, String dialogTag, String dialogMessage, int requestCode) {
		FragmentManager fm = getSupportFragmentManager();

		// ** remove existing one button fragment from back stack
		FragmentTransaction ft = fm.beginTransaction();
		DialogFragment existingFrag = (DialogFragment) fm.findFragmentByTag(dialogTag);
		if (existingFrag != null) {
			existingFrag.getDialog().dismiss();
			ft.remove(existingFrag);
		}
		ft.addToBackStack(null);

		DialogFragment newFragment = new FragmentSingleButtonDialog(dialogTitle, dialogTag, dialogMessage, requestCode);
		newFragment.show(fm, dialogTag);

	}

	/**
	 * Pops the back stack, then removes only a fragment tagged "one button dialog"; dialogs shown
	 * under another tag are not found here.
	 */
	public void removeOneButtonDialogFragment() {

		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		fm.popBackStack();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment frag = fm.findFragmentByTag("one button dialog");
		if (frag != null) {
			DialogFragment dialogFrag = (DialogFragment) frag;
			dialogFrag.getDialog().dismiss();
			ft.remove(frag);
		}

		ft.addToBackStack(null);

	}

	/**
	 * Uses the fixed tag "FragmentTwoButtonDialog", so at most one two-button dialog is kept; its
	 * buttons call onPositiveButtonPressed or onNegativeButtonPressed.
	 */
	public void showTwoButtonDialogFragment(String title, String message, String positiveButton, String negativeButton, int requestCode) {

		FragmentManager fm = getSupportFragmentManager();

		// ** remove existing two button fragment from back stack
		FragmentTransaction ft = fm.beginTransaction();
		Fragment existingFrag = fm.findFragmentByTag("FragmentTwoButtonDialog");
		if (existingFrag != null) {
			DialogFragment dialogFrag = (DialogFragment) existingFrag;
			dialogFrag.getDialog().dismiss();
			ft.remove(existingFrag);
		}
		ft.addToBackStack(null);

		DialogFragment newFragment = new FragmentTwoButtonDialog(title, message, positiveButton, negativeButton, requestCode);
		newFragment.show(fm, "FragmentTwoButtonDialog");

	}

	/**
	 * Uses the fixed tag "FragmentChangePassword"; confirming the dialog calls the two-string
	 * onPositiveButtonPressed.
	 */
	public void showChangePasswordDialogFragment(String title, String message, String oldPasswordHint, String newPasswordHint, int requestCode) {

		FragmentManager fm = getSupportFragmentManager();

		// ** remove existing change password fragment from back stack
		FragmentTransaction ft = fm.beginTransaction();
		Fragment existingFrag = fm.findFragmentByTag("FragmentChangePassword");
		if (existingFrag != null) {
			DialogFragment dialogFrag = (DialogFragment) existingFrag;
			dialogFrag.getDialog().dismiss();
			ft.remove(existingFrag);
		}
		ft.addToBackStack(null);

		DialogFragment newFragment = new FragmentChangePassword(title, message, oldPasswordHint, newPasswordHint, requestCode);
		newFragment.show(fm, "FragmentChangePassword");

	}

	/**
	 * Each receiver is built once when the activity is created and is given this activity; the
	 * same instances are registered in onResume and unregistered in onPause.
	 */
	private BroadcastReceiver onServerAccountDeletionCompleted = new AccountDeletionReceiver(this);

	private BroadcastReceiver onPostDataToServerNotification = new PostDataReceiver(this);

	private BroadcastReceiver onNewDataFromServerNotification = new PullDataReceiver(this);

	private BroadcastReceiver onNewSyncDataNotification = new NewSyncDataReceiver(this);

	private BroadcastReceiver onGCMRegistrationCompleted = new GcmRegistrationReceiver2(this);

	@Override
	public void onResume() {
		super.onResume();

		// ******************new sync data notification
		IntentFilter filter4 = new IntentFilter("NewSyncDataAvailableNotification");
		// filter3 below uses the same action, so one "NewSyncDataAvailableNotification" broadcast
		// reaches both onNewSyncDataNotification and onNewDataFromServerNotification.
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification, filter4);

		// ******************servers' account deletion
		IntentFilter filter = new IntentFilter("ServerRegistrationNotification");
		// The deletion receiver listens on "ServerRegistrationNotification", not on a
		// deletion-specific action.
		LocalBroadcastManager.getInstance(context).registerReceiver(onServerAccountDeletionCompleted, filter);

		// ******************post data to server
		IntentFilter filter2 = new IntentFilter("postDataToServerNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onPostDataToServerNotification, filter2);

		// ******************new data from server notification
		IntentFilter filter3 = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewDataFromServerNotification, filter3);
		
		IntentFilter filter5 = new IntentFilter("RegistrationNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onGCMRegistrationCompleted, filter5);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Mirrors onResume, so the receivers only run while the activity is in the foreground.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onServerAccountDeletionCompleted);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onPostDataToServerNotification);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewDataFromServerNotification);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onGCMRegistrationCompleted);

	}

	@Override
	public void onPositiveButtonPressed() {
		// Each branch clears dialogAction before acting, so a later confirmation cannot repeat the
		// same action.
		if (dialogAction != null && dialogAction.equals("pullAll")) {
			ErrorReporter.logEvent("SyncSettingsActivity: pullAll");
			dialogAction = null;
			Intent intent = new Intent(context, SyncManagerService.class);

			// Only the pull sends the account object; the service is asked for "getAll" with the
			// auto-sync override.
			intent.putExtra("syncVO", syncVO);

			Bundle bundle = new Bundle();
			bundle.putString("action", "getAll");
			bundle.putString("overrideAutoSync", "Y");
			intent.putExtras(bundle);
			context.startService(intent);

			showProgressDialog("Fetching data from server", "Fetching data from server... please wait, this could take a few minutes !");

		} else if (dialogAction != null && dialogAction.equals("pushAll")) {
			ErrorReporter.logEvent("SyncSettingsActivity: pushAll");
			dialogAction = null;
			// ** say sorry, this might take several minutes... and show the Message dialog

			Intent intent = new Intent(context, SyncManagerService.class);
			Bundle bundle = new Bundle();
			// The push sends "postAll" with the override but no account or user extra.
			bundle.putString("action", "postAll");
			bundle.putString("overrideAutoSync", "Y");
			intent.putExtras(bundle);
			context.startService(intent);

			showProgressDialog("Pushing all data to server", "Pushing all data to server... please wait, this could take a few minutes !");
		} else if (dialogAction != null && dialogAction.equals("deleteAccount")) {
			ErrorReporter.logEvent("SyncSettingsActivity: deleteAccount");
			dialogAction = null;
			// ** submit account deletion to server
			SyncUser existingSyncUser = new SyncUser();

			existingSyncUser.setEmail(syncVO.getEmail());

			existingSyncUser.setAdminPassword(password);

			existingSyncUser.setRegistrationId(syncVO.getGcmRegistrationId());

			showProgressDialog("Deleting User Account", " Deleting User... please wait, this could take upto a couple of minutes !");

			deleteUserOnServer(existingSyncUser);

			// ** return to the calling activity
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("delete", "Y");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();

		} else if (dialogAction != null && dialogAction.equals("signout")) {
			ErrorReporter.logEvent("SyncSettingsActivity: signout");
			dialogAction = null;
			// ** delete the existing account locally
			syncDAO.deleteAccount();

			setResult(RESULT_OK);

			finish();

		}

	}

	/**
	 * Does nothing, so dialogAction keeps its value until the next positive press or until it is
	 * reassigned.
	 */
	@Override
	public void onNegativeButtonPressed() {
	}

	// DIALOG CHANGE PASSWORD BUTTON
	@Override
	public void onPositiveButtonPressed(String oldPassword, String newPassword) {
		Log.d(TAG, "password changed...");
		
		ErrorReporter.logEvent("SyncSettingsActivity: Change Password");
		// ** submit password change to server
		SyncUser existingSyncUser = new SyncUser();

		// The old password becomes the admin password for authentication. The new password is sent
		// twice, on the user object and as the "newPassword" bundle entry.
		existingSyncUser.setEmail(syncVO.getEmail());

		existingSyncUser.setAdminPassword(oldPassword);
		
		existingSyncUser.setNewPassword(newPassword);

		existingSyncUser.setRegistrationId(syncVO.getGcmRegistrationId());

		showProgressDialog("Updating cloud password", " Updating cloud password... please wait, this could take upto a couple of minutes !");

		Intent intent = new Intent(context, SyncManagerService.class);

		intent.putExtra("syncUser", existingSyncUser);

		Bundle bundle = new Bundle();

		bundle.putString("action", "changePassword");

		bundle.putString("newPassword", newPassword);
		
		intent.putExtras(bundle);

		context.startService(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK without extras, unlike account deletion, which also adds
		// "delete".
		setResult(RESULT_OK);
		finish();
	}

	
	@Override
	public void onStart() {
		super.onStart();
		
		// The reporting session opened here is closed in onStop, pairing with the visible lifetime
		// of the activity.
		ErrorReporter.startSession(this, "YOUR_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		
		ErrorReporter.endSession(this);
	}

}
