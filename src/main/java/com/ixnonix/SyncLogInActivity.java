/*
 * Runs the log-in screen for a sync account and starts the background services that link this
 * device to a server account. onCreate styles the fields with a light typeface and hands button
 * clicks to listener objects; onResume registers four local broadcast receivers that onPause
 * removes again. Confirming a dialog whose action is "linkUser" shows a progress dialog and calls
 * registerUser, which picks a registration id and passes syncUser to ServerRegistrationService, or
 * starts GCMRegistrationService when no id is found. Confirming the reset-password dialog starts
 * SyncManagerService for that address, and the dialog helpers dismiss any matching dialog before
 * showing a new one.
 */
package com.ixnonix;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gcm.GCMRegistrar;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.model.SyncUser;
import com.ixnonix.services.GCMRegistrationService;
import com.ixnonix.services.ServerRegistrationService;
import com.ixnonix.services.SyncManagerService;

import unnamed.DatabaseManager;
import unnamed.GcmRegistrationReceiver;
import unnamed.GroceryDao;
import unnamed.Logger;
import unnamed.PasswordChangeResultReceiver;
import unnamed.ResetPasswordClickListener;
import unnamed.RegistrationResultReceiver;
import unnamed.SignUpButtonListener;
import unnamed.SyncNotificationReceiver;
import unnamed.SyncPostResultReceiver;
import unnamed.TypefaceCache;

/**
 * Implements the callbacks of the reset-password dialog and of the two-button dialog; the confirm
 * callbacks are the two onPositiveButtonPressed overloads.
 */
public class SyncLogInActivity extends SherlockFragmentActivity implements 
		FragmentRestorePassword.ResetAccountPasswordListener, 
		FragmentTwoButtonDialog.TwoButtonDialogListener {

	public Context context;
	SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	private Typeface tfLight;
	public GroceryDao commonDAO;
	/**
	 * Names the action of the pending two-button dialog; onPositiveButtonPressed acts only on
	 * "linkUser" and then resets it to null.
	 */
	public String dialogAction = null;

	// GCM Properties
	private BroadcastReceiver onGCMRegistrationCompleted = new GcmRegistrationReceiver(this);

	// Server Registration properties
	private BroadcastReceiver onServerRegistrationCompleted = new RegistrationResultReceiver(this);

	// Post data to server broadcast receiver
	private BroadcastReceiver onPostDataToServerNotification = new SyncPostResultReceiver(this);

	// New data from server broadcast receiver
	private BroadcastReceiver onNewDataFromServerNotification = new PasswordChangeResultReceiver(this);

	// New Sync changes broadcast receiver
	private BroadcastReceiver onNewSyncDataNotification = new SyncNotificationReceiver(this);
	
	Button logInButton;
	public EditText emailEditText;
	public EditText passwordEditText;
	TextView forgotPasswordTextView;

	/**
	 * Must be non-null before registerUser runs, because both of its id branches call
	 * setRegistrationId on it.
	 */
	public SyncUser syncUser;
	public String password;

	SyncAccountLocal syncVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		setTheme(R.style.CustomActionBarTheme);
		setContentView(R.layout.activity_sync_login);
		tfLight = TypefaceCache.getTypeface(this, "Light");

		prefs = PreferenceManager.getDefaultSharedPreferences(SyncLogInActivity.this);
		editor = prefs.edit();
		// Fetched once here and read later by registerUser for the stored authorized key.
		commonDAO = DatabaseManager.getGroceryDao(context);
		
		ActionBar ab = getSupportActionBar();

		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowHomeEnabled(false);

		getSupportActionBar().hide();

		logInButton = (Button) findViewById(R.id.logInButton);
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);

		emailEditText.setTypeface(tfLight);
		passwordEditText.setTypeface(tfLight);
		logInButton.setTypeface(tfLight);
		forgotPasswordTextView.setTypeface(tfLight);

		forgotPasswordTextView.setOnClickListener(new ResetPasswordClickListener(this));
		logInButton.setOnClickListener(new SignUpButtonListener(this));
	}

	/**
	 * Chooses the id in order: the stored GCM registration id, then the DAO's authorized key, then
	 * a fresh GCM registration. With an empty GCM id and an authorized key of " a ", the trimmed
	 * key has length 1, fails the check and falls through to registerWithGCM.
	 */
	private void registerUser() {
		String regId = GCMRegistrar.getRegistrationId(context);

		Logger.logInfo("SyncSignupFragment", "current registration id : " + regId);

		if (regId != null && !regId.equalsIgnoreCase("")) {
			Logger.logInfo("SyncSignupFragment", "Already registered on GCM");
			syncUser.setRegistrationId(regId);
			registerUserOnServer(syncUser);
		} else {
			Logger.logInfo("SyncSignupFragment", "Registering with GCM");
			String authorizedKey = commonDAO.getAuthorized();
			// A key must have at least two characters after trimming to be used.
			if (authorizedKey != null && authorizedKey.trim().length() > 1) {
				syncUser.setRegistrationId(authorizedKey);

				registerUserOnServer(syncUser);
			} else {
				registerWithGCM();
			}
		}
	}

	/**
	 * Only starts the service and returns; this method does not call registerUserOnServer, and
	 * while resumed the activity listens for "RegistrationNotification".
	 */
	private void registerWithGCM() {
		Intent gcmRegistrationService = new Intent(context, GCMRegistrationService.class);

		Bundle b = new Bundle();
		b.putString("action", "link");

		gcmRegistrationService.putExtras(b);

		context.startService(gcmRegistrationService);
	}

	/**
	 * Sends syncUser under "syncUser" and the action "link" in one intent; putExtras merges the
	 * bundle, so both extras reach ServerRegistrationService.
	 */
	public final void registerUserOnServer(SyncUser syncUser) {

		Intent registerOnServerService = new Intent(context, ServerRegistrationService.class);
		registerOnServerService.putExtra("syncUser", syncUser);

		Bundle b = new Bundle();
		b.putString("action", "link");

		registerOnServerService.putExtras(b);

		context.startService(registerOnServerService);
	}

	/**
	 * Receivers are registered here and removed in onPause, so broadcasts only arrive while the
	 * activity is in the foreground; LocalBroadcastManager does not queue ones sent while it is
	 * paused.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Register to local broadcast
		IntentFilter serverRegistrationCompletedIntentFilter = new IntentFilter("ServerRegistrationNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onServerRegistrationCompleted, serverRegistrationCompletedIntentFilter);

		// Register to local broadcast
		IntentFilter gcmRegistrationCompletedIntentFilter = new IntentFilter("RegistrationNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onGCMRegistrationCompleted, gcmRegistrationCompletedIntentFilter);

		// Register to local broadcast
		IntentFilter postDataToServerCompletedIntentFilter = new IntentFilter("postDataToServerNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onPostDataToServerNotification, postDataToServerCompletedIntentFilter);

		// Register to local broadcast
		IntentFilter newDataFromServerIntentFilter = new IntentFilter("NewSyncDataAvailableNotification");
		// The "NewSyncDataAvailableNotification" action is handled by the
		// PasswordChangeResultReceiver held in onNewDataFromServerNotification.
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewDataFromServerNotification, newDataFromServerIntentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Mirrors the four registrations in onResume; a receiver added there must also be removed
		// here.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onServerRegistrationCompleted);

		LocalBroadcastManager.getInstance(context).unregisterReceiver(onGCMRegistrationCompleted);

		LocalBroadcastManager.getInstance(context).unregisterReceiver(onPostDataToServerNotification);

		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewDataFromServerNotification);
	}

	@Override
	public void onNegativeButtonPressed() {
	}

	@Override
	public void onPositiveButtonPressed() {
		// The null check comes first so an unset action cannot throw.
		if (dialogAction != null && dialogAction.equals("linkUser")) {
			showProgressDialog("Linking User", "Linking to existing User... please wait, this could take a few minutes !");
			registerUser();
		} else {
			// Any other confirmed action just clears the progress dialog.
			removeProgressDialog();
		}
		// Reset so a later confirmation cannot repeat the link.
		dialogAction = null;
	}

	/**
	 * The dialog is tagged with its message text, so only an earlier dialog showing the same
	 * message is dismissed; dialogs with different messages can stack.
	 */
	public void showOneButtonDialogFragment(String title, String message, String action, int position) {
		// DialogFragment.show() will take care of adding the fragment in a
		// transaction. We also want to remove any currently showing dialog, so
		// make our own transaction and take care of that here.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		DialogFragment fragOneButtonDialog = (DialogFragment) fm.findFragmentByTag(message);

		if (fragOneButtonDialog != null) {
			fragOneButtonDialog.getDialog().dismiss();
			ft.remove(fragOneButtonDialog);
		}

		// Add the transaction to the back stack
		ft.addToBackStack(null);

		// Create and show the dialog, tagged with the message argument.
		DialogFragment oneButtonDialog = new FragmentSingleButtonDialog(title, message, action, position);
		// show adds the fragment in its own transaction under the message tag.
		oneButtonDialog.show(fm, message);
	}

	public void showProgressDialog(String title, String message) {
		// context is this activity, so the cast holds; the fixed tag is the one
		// removeProgressDialog looks up.
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment progressDialog = fm.findFragmentByTag("progress dialog");
		if (progressDialog != null) {
			((DialogFragment) progressDialog).dismiss();
			ft.remove(progressDialog);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		DialogFragment newProgressDialog = ProgressDialogFragment.newInstance(title, message);
		newProgressDialog.show(fm, "progress dialog");
	}

	public void showTwoButtonDialogFragment(String title, String message, String action, String positionText, int position) {
		// DialogFragment.show() will take care of adding the fragment in a
		// transaction. We also want to remove any currently showing dialog, so
		// make our own transaction and take care of that here.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Uses one fixed tag, so any showing two-button dialog is dismissed before the next is
		// shown.
		DialogFragment fragTwoButtonDialog = (DialogFragment) fm.findFragmentByTag("FragmentTwoButtonDialog");

		if (fragTwoButtonDialog != null) {
			fragTwoButtonDialog.getDialog().dismiss();
			ft.remove(fragTwoButtonDialog);
		}

		// Add the transaction to the back stack
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment twoButtonDialog = new FragmentTwoButtonDialog(title, message, action, positionText, position);
		twoButtonDialog.show(fm, "FragmentTwoButtonDialog");
	}

	/**
	 * Removes the fragment tagged "progress dialog" and commits even when none exists, which
	 * leaves an empty transaction.
	 */
	public void removeProgressDialog() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment progressDialog = fm.findFragmentByTag("progress dialog");
		if (progressDialog != null) {
			ft.remove(progressDialog);
		}
		ft.commit();
	}

	public void showResetPasswordDialogFragment(String title, String message, String okText, String cancelAction, int position) {
		// DialogFragment.show() will take care of adding the fragment in a
		// transaction. We also want to remove any currently showing dialog, so
		// make our own transaction and take care of that here.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Same fixed-tag replacement as the two-button dialog, under "FragmentRestorePassword".
		DialogFragment fragResetPasswordDialog = (DialogFragment) fm.findFragmentByTag("FragmentRestorePassword");

		if (fragResetPasswordDialog != null) {
			fragResetPasswordDialog.getDialog().dismiss();
			ft.remove(fragResetPasswordDialog);
		}

		// Add the transaction to the back stack
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment restorepassword = new FragmentRestorePassword(title, message, okText, cancelAction, position);
		restorepassword.show(fm, "FragmentRestorePassword");
	}

	@Override
	public void onPositiveButtonPressed(String accountOrEmail) {
		Logger.logInfo("SyncLoginActivity", "Resetting Password for account :" + accountOrEmail);
		SyncUser user = new SyncUser();
		user.setEmail(accountOrEmail);
		Intent syncIntent = new Intent(context, SyncManagerService.class);
		syncIntent.putExtra("syncUser", user);
		Bundle b = new Bundle();
		b.putString("action", "resetAccountPassword");
		b.putString("email", accountOrEmail);
		syncIntent.putExtras(b);

		context.startService(syncIntent);
	}
	
	
	@Override
	 public void onDestroy() {
	        super.onDestroy();


	        unbindDrawables(findViewById(R.id.MainRoot));

	        System.gc();
	 }
	
	/**
	 * Same tree walk as in SyncLandingActivity: clears background callbacks, empties each
	 * ViewGroup except AdapterView, and swallows any exception.
	 */
	private void unbindDrawables(View view)
	 {
	 try
	 {
	  if (view != null && view.getBackground() != null)
	  {
	   view.getBackground().setCallback(null);
	  }
	  if (view != null && view instanceof ViewGroup)
	  {
	   for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
	   {
	    unbindDrawables(((ViewGroup) view).getChildAt(i));
	   }
	   if (!(view instanceof AdapterView)) {
	   ((ViewGroup) view).removeAllViews();
	   }
	  }
	 }
	 catch (Exception e){}
	 }

}
