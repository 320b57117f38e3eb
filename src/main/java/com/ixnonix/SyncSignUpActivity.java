/*
 * Shows a sign-up form whose email field is pre-filled from the device's Google accounts, and
 * starts registration with GCM and the server in background services. In onCreate, the layout is
 * set, the email is pre-filled, and listener objects that receive this activity are attached to
 * the button and the second password field. registerUser either asks GCMRegistrationService for a
 * GCM id or, when one is already stored, puts that id on syncUser and passes syncUser to
 * ServerRegistrationService. Results come back as local broadcasts to four receivers, which are
 * registered in onResume and unregistered in onPause. Helper methods show and remove the
 * one-button, progress and input dialogs by fragment tag.
 */
package com.ixnonix;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gcm.GCMRegistrar;
import com.ixnonix.model.SyncUser;
import com.ixnonix.services.GCMRegistrationService;
import com.ixnonix.services.ServerRegistrationService;

import java.util.regex.Pattern;

import unnamed.DatabaseManager;
import unnamed.GroceryDao;
import unnamed.Logger;
import unnamed.SignUpClickListener;
import unnamed.SignUpEditorActionListener;
import unnamed.SignUpGcmReceiver;
import unnamed.SignUpPostReceiver;
import unnamed.SignUpRegistrationReceiver;
import unnamed.SyncDao;
import unnamed.SyncSignUpReceiver;
import unnamed.TypefaceCache;

public class SyncSignUpActivity extends SherlockFragmentActivity implements FragmentSingleButtonDialog.SingleButtonDialogListener {

	/**
	 * Public so the listener and receiver objects built with this activity can reach them; this
	 * class itself never reads the email, password or reEnterPassword strings.
	 */
	public EditText emailEditText;
	public EditText passwordEditText;
	public EditText reEnterPasswordEditText;
	public String email;
	public String password;
	public String reEnterPassword;

	public Button signUpButton;

	public GroceryDao commonDAO;
	public String deviceEmailAccount = "";
	String defaultSignupEmailAccount = "";

	SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public SyncDao syncDAO = null;

	/**
	 * Only the value "redirectToLink" has an effect, in onPositiveButtonPressed, which also resets
	 * it to null.
	 */
	public String dialogAction = null;
	/**
	 * Never assigned in this class, yet registerUser dereferences it once a GCM id exists, so it
	 * must be set before that call.
	 */
	public SyncUser syncUser;
	public Context context;
	ImageView gkLabel;

	private Typeface tfLight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
    	context = this;
    	
    	// Set before setContentView so the layout inflates with this theme.
    	this.setTheme(R.style.Holo_Light_NoActionBar);
		setContentView(R.layout.sync_signup);

		tfLight = TypefaceCache.getTypeface(context, "Light");
        
		commonDAO = DatabaseManager.getGroceryDao(context);
		
    	prefs = PreferenceManager.getDefaultSharedPreferences(context); 
    	editor = prefs.edit();
    	
    	syncDAO = DatabaseManager.getRecipeDao(context);
    	
    	ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		// The bar is configured and then hidden at once, so this screen shows no action bar.
		getSupportActionBar().hide();
		
    	gkLabel = (ImageView) findViewById(R.id.headerImageView);

    	signUpButton = (Button) findViewById(R.id.signUpButton);
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		reEnterPasswordEditText = (EditText) findViewById(R.id.reEnterPasswordEditText);
		TextView hrefText = (TextView) findViewById(R.id.link_terms_pp);
		hrefText.setText(Html.fromHtml("By creating an account, you are agreeing to our <a href=\"http://beta.shopapp.example/terms.html\">Terms of Service and Privacy Policy</a>."));
		// Without this movement method, the link in the HTML text would render but not respond to
		// taps.
		hrefText.setMovementMethod(LinkMovementMethod.getInstance());

		emailEditText.setTypeface(tfLight);
		passwordEditText.setTypeface(tfLight);
		signUpButton.setTypeface(tfLight);
		reEnterPasswordEditText.setTypeface(tfLight);

		int emailAccountCount = 0;
    	Pattern emailPattern = Patterns.EMAIL_ADDRESS; 
    	// Counts only accounts whose name is email-shaped and whose type contains "com.google";
    	// the first match fills both email strings, and later matches are only appended to
    	// deviceEmailAccount.
    	Account[] accounts = AccountManager.get(context).getAccounts();
    	for (Account account : accounts) {
    	    if (emailPattern.matcher(account.name).matches() && account.type.contains("com.google")) {
    	    	emailAccountCount++;

    	    	if(emailAccountCount == 1){
    	    		deviceEmailAccount = account.name;
    	    		defaultSignupEmailAccount = account.name;
    	    	}
    	    	else {
    	    		deviceEmailAccount += " , " + account.name;
    	    	}
    	    }
    	    
    	    // Logs the type of every account, matched or not.
    	    Logger.logInfo("SyncSignupFragment", " Account type is ************* :" + account.type);
    	}
    	
    	// With no matching account the string stays "", so the field is left empty.
    	if(defaultSignupEmailAccount != null && defaultSignupEmailAccount.trim().length() > 0){
    		emailEditText.setText(defaultSignupEmailAccount);
    	}
			
		reEnterPasswordEditText
				.setOnEditorActionListener(new SignUpEditorActionListener(this));

		signUpButton.setOnClickListener(new SignUpClickListener(this));


	}


	public final void registerUser() {

		final String regId = GCMRegistrar.getRegistrationId(context);

		Logger.logInfo("SyncSignupFragment", "current registration id : " + regId);

		// A null or empty id means no GCM registration is stored yet; the result of the
		// registration then arrives on the "RegistrationNotification" broadcast, which
		// onGCMRegistrationCompleted receives.
		if (regId == null || regId.equalsIgnoreCase("")) {

			Logger.logInfo("SyncSignupFragment", "Registering with GCM");

			registerWithGCM();
		}

		else {
			Logger.logInfo("SyncSignupFragment", "Already registered on GCM");

			// Sends the stored id to the server together with the user.
			syncUser.setRegistrationId(regId);
			registerUserOnServer(syncUser);

		}

	}

	
	private void registerWithGCM() {

		Intent intent = new Intent(context , GCMRegistrationService.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "register");
		// The bundle's "action" entry is merged into the intent extras, which the service reads.
		intent.putExtras(bundle);

		context.startService(intent);

	}

	/**
	 * Uses the parameter, which shadows the field of the same name.
	 */
	public final void registerUserOnServer(final SyncUser syncUser) {
		
		Intent intent = new Intent(context , ServerRegistrationService.class);
		// This putExtra overload compiles only if SyncUser is Parcelable or Serializable.
		intent.putExtra("syncUser", syncUser) ;
		
		Bundle bundle = new Bundle();
		bundle.putString("action", "register");
		intent.putExtras(bundle);
		
		context.startService(intent);

	}


	public void showOneButtonDialogFragment(String title, String tag, String message, int iconId) {

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		// A dialog already shown under the same tag is dismissed first, so one tag never stacks
		// two dialogs; the new dialog's show commits its own transaction.
		DialogFragment previousDialog = (DialogFragment) manager.findFragmentByTag(tag);
		if (previousDialog != null) {
			previousDialog.getDialog().dismiss(); // prevents the window from leaking.
			ft.remove(previousDialog);
		}
		
		ft.addToBackStack(null);
		FragmentSingleButtonDialog singleButtonDialogDialog = new FragmentSingleButtonDialog(title, tag, message, iconId);
		singleButtonDialogDialog.show(manager, tag);

	}


	public void showProgressDialog(String title, String message) {

		// context is this activity, so the cast holds.
		FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The fixed tag "progress dialog" is the key removeProgressDialog uses to find this dialog
		// again.
		Fragment prev = manager.findFragmentByTag("progress dialog");

		if (prev != null) {
			((DialogFragment) prev).dismiss();
			ft.remove(prev);
		}

		ft.addToBackStack(null);
		// Create and show the dialog.
		DialogFragment newFragment = ProgressDialogFragment.newInstance(title, message);
		newFragment.show(manager, "progress dialog");
	}


	public void showInputDialogFragment(String title, String tag, String hint, int inputType, boolean filterWithSpinnerRecipe) {

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		// Looks up the fixed tag "FragmentEditNameDialog" whatever tag is passed; that tag is only
		// handed to the dialog itself.
		DialogFragment previousDialog = (DialogFragment) manager.findFragmentByTag("FragmentEditNameDialog");
		if (previousDialog != null) {
			previousDialog.getDialog().dismiss(); // prevents the window from leaking.
			ft.remove(previousDialog);
		}
		
		ft.addToBackStack(null);
		FragmentEditNameDialog newFragmentDialog = new FragmentEditNameDialog(title, tag, hint, inputType, filterWithSpinnerRecipe);
		newFragmentDialog.show(manager, "FragmentEditNameDialog");

	}

	public void removeProgressDialog() {

		FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		Fragment prev = manager.findFragmentByTag("progress dialog");

		if (prev != null) {
			ft.remove(prev);
		}
		// Commits even when no progress dialog was found, which leaves an empty transaction.
		ft.commit();
	}


	/**
	 * OK on a one-button dialog. After "Account Already Exists" it opens the log-in screen, which
	 * links this device to the existing account.
	 */
	@Override
	public void onPositiveButtonPressed() {
		if (dialogAction != null && dialogAction.equals("redirectToLink")) {
			dialogAction = null;
			startActivity(new Intent(context, SyncLogInActivity.class));
			finish();
		}
	}


	/**
	 * Any view's window token in this window works for hiding the keyboard; "input_method" is the
	 * input-method system service name.
	 */
	private void hideSoftKeyboard() {
		((InputMethodManager) context.getSystemService("input_method"))
				.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
	}


	@Override
	public void onResume() {
		super.onResume();

		// Each action is paired with its own receiver; broadcasts sent while the activity is
		// paused are not delivered to it.
		IntentFilter intentFilter = new IntentFilter("ServerRegistrationNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onServerRegistrationCompleted, intentFilter);

		intentFilter = new IntentFilter("RegistrationNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onGCMRegistrationCompleted, intentFilter);
		
		intentFilter = new IntentFilter("postDataToServerNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onPostDataToServerNotification, intentFilter);
		
		intentFilter = new IntentFilter("NewSyncDataAvailableNotification");
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewDataFromServerNotification, intentFilter);
	

	}


	@Override
	public void onPause() {

		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onServerRegistrationCompleted);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onGCMRegistrationCompleted);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onPostDataToServerNotification);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewDataFromServerNotification);

	}

	/**
	 * Built when the activity object is constructed, before onCreate, and each holds this
	 * activity.
	 */
	private BroadcastReceiver onGCMRegistrationCompleted = new SignUpGcmReceiver(this);
	private BroadcastReceiver onServerRegistrationCompleted = new SignUpRegistrationReceiver(this);
	private BroadcastReceiver onPostDataToServerNotification = new SignUpPostReceiver(this);
	private BroadcastReceiver onNewDataFromServerNotification = new SyncSignUpReceiver(this);
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Starts the drawable cleanup at the layout root.
		unbindDrawables(findViewById(R.id.signUpRoot));
		System.gc();
	}
	
	/**
	 * Detaches each background drawable's callback, recurses into the children and then empties
	 * the group; AdapterView is skipped because its removeAllViews throws. Any exception ends the
	 * walk without being reported.
	 */
	private void unbindDrawables(View view) {
		try{
		if(view != null && view.getBackground() != null){
			view.getBackground().setCallback(null);
			
		}
		if(view != null && view instanceof ViewGroup) {
		    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
		        unbindDrawables(((ViewGroup) view).getChildAt(i));
		    }
		    
		    if (!(view instanceof AdapterView))
		        ((ViewGroup) view).removeAllViews();
		  }
		}catch(Exception ex){
			
		}
	
	}
}
