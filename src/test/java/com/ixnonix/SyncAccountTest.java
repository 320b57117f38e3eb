package com.ixnonix;

import static com.ixnonix.TestSupport.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;
import com.ixnonix.model.SyncUser;
import com.ixnonix.services.RegistrationResponseMessage;
import com.ixnonix.services.ServerRegistrationService;
import com.ixnonix.services.SyncManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import unnamed.DatabaseManager;

/**
 * The account screens against the local server: sign up and log in (GCM stand-in, registration
 * service, server), their checks, the password reset and the version check. Utility.encryptString
 * throws on the blank cipher settings, so SyncDao.insertAccount's catch never stores the local
 * account row, and the jobs that need it (post, pull, change password) can't start.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountTest {

	private Context context;
	private LocalServer server;
	private ActivityController<SyncSignUpActivity> signUpScreen;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		server = TestSupport.server();
		TestSupport.forgetLocalBroadcasts();
	}

	/** Later tests must not reach this test's screens through the shared broadcast manager. */
	@After
	public void tearDown() throws Exception {
		TestSupport.forgetLocalBroadcasts();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Runs the services the screen started until an alert dialog with this title shows. */
	private static AlertDialog dialogTitled(String title) throws Exception {
		assertTrue(title, TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens the sign-up screen (closing the one opened before), fills it in and taps sign up. */
	private SyncSignUpActivity signUp(String email, String password, String again) {
		if (signUpScreen != null) {
			signUpScreen.pause().stop().destroy();
		}
		signUpScreen = Robolectric.buildActivity(SyncSignUpActivity.class).setup();
		SyncSignUpActivity activity = signUpScreen.get();
		type(activity, R.id.emailEditText, email);
		type(activity, R.id.passwordEditText, password);
		type(activity, R.id.reEnterPasswordEditText, again);
		activity.findViewById(R.id.signUpButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Signs up through the screen and waits until the server has answered it. */
	private SyncSignUpActivity signedUp(String email, String password) throws Exception {
		SyncSignUpActivity activity = signUp(email, password, password);
		// after the server's answer the screen stores the GCM id as the app's authorized key
		assertTrue(TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			String id = GCMRegistrar.getRegistrationId(context);
			return id.length() > 0 && id.equals(column("select authorized from gk_app"));
		}));
		return activity;
	}

	private static void logIn(SyncLogInActivity login, String password) {
		type(login, R.id.passwordEditText, password);
		login.findViewById(R.id.logInButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void restorePassword(SyncLogInActivity login, String email) {
		login.findViewById(R.id.forgotPasswordTextView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FragmentRestorePassword restore = (FragmentRestorePassword) login.getSupportFragmentManager().findFragmentByTag("FragmentRestorePassword");
		restore.emailEditText.setText(email);
		restore.getDialog().findViewById(R.id.restorePasswordOkButton).performClick();
	}

	@Test
	public void landingOpensSignUpAndLogIn() throws Exception {
		SyncLandingActivity landing = Robolectric.buildActivity(SyncLandingActivity.class).setup().get();
		landing.findViewById(R.id.signUpButton).performClick();
		assertEquals(SyncSignUpActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
		landing.findViewById(R.id.logInButton).performClick();
		assertEquals(SyncLogInActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signUpRegistersTheAccountOnTheServer() throws Exception {
		// GCM stand-in -> GCMIntentService -> RegistrationNotification -> server registration
		SyncSignUpActivity activity = signedUp("ann@example.com", "secret1");
		// the account row itself is never written (its password can't be encrypted), so the
		// post-all that follows finds no account and the progress dialog stays
		TestSupport.runStartedServices();
		assertNull(column("select email from gk_sync_account"));
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("progress dialog"));

		// the server holds the account: signing up again with its email is refused, and the
		// dialog's OK leads to the log-in screen
		SyncSignUpActivity again = signUp("ann@example.com", "secret1", "secret1");
		dialogTitled("Account Already Exists").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SyncLogInActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signUpChecksEmailAndPasswordsAndTellsWhenTheServerIsAway() throws Exception {
		signUp("ann", "secret1", "secret1");
		assertEquals("E-mail is invalid, please enter a valid e-mail id.", shadowOf(dialogTitled("Invalid E-mail")).getMessage());
		signUp("ann@example.com", "short", "short");
		dialogTitled("Invalid Password");
		signUp("ann@example.com", "secret1", "secret2");
		dialogTitled("Passwords Do Not Match");

		// no answer from the server (nothing listens on port 1)
		System.setProperty("server.backend", "http://127.0.0.1:1");
		try {
			signUp("ann@example.com", "secret1", "secret1");
			dialogTitled("Server Unavailable");
		} finally {
			server.pointAppAtServer();
		}
	}

	@Test
	public void logInLinksToTheServerAccountOnlyWithItsPassword() throws Exception {
		signedUp("bob@example.com", "secret1");
		// log in as from another device: no GCM id and no authorized key yet
		context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().clear().commit();
		DatabaseManager.database.execSQL("update gk_app set authorized = null");

		SyncLogInActivity login = Robolectric.buildActivity(SyncLogInActivity.class).setup().get();
		type(login, R.id.emailEditText, "bob@example.com");
		logIn(login, "wrong12");
		dialogTitled("Password Incorrect");
		assertNull(column("select authorized from gk_app"));

		logIn(login, "secret1");
		assertTrue(TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			String id = GCMRegistrar.getRegistrationId(context);
			return id.length() > 0 && id.equals(column("select authorized from gk_app"));
		}));
		// linked on the server, but the local account row can't be stored, so the pull-all that
		// follows finds no account and the screen keeps its progress dialog
		TestSupport.runStartedServices();
		assertNull(column("select email from gk_sync_account"));
		assertNotNull(login.getSupportFragmentManager().findFragmentByTag("progress dialog"));
	}

	@Test
	public void forgottenPasswordIsResetByMail() throws Exception {
		signedUp("cy@example.com", "secret1");
		SyncLogInActivity login = Robolectric.buildActivity(SyncLogInActivity.class).setup().get();
		restorePassword(login, "cy@example.com");
		assertTrue(TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			return TestSupport.screenText(login).contains("Password Reset. Please check your email in a few minutes");
		}));
		assertTrue(server.backend.mailbox.get("cy@example.com").startsWith("Your new password is "));

		restorePassword(login, "nobody@example.com");
		assertTrue(TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			return TestSupport.screenText(login).contains("No account registered with that email.");
		}));
	}

	@Test
	public void passwordDialogsComeBackWholeAfterARotation() throws Exception {
		ActivityController<SyncLogInActivity> loginScreen = Robolectric.buildActivity(SyncLogInActivity.class).setup();
		TestSupport.tap(loginScreen.get(), loginScreen.get().findViewById(R.id.forgotPasswordTextView));
		SyncLogInActivity login = loginScreen.recreate().get();
		TestSupport.idle();
		FragmentRestorePassword restore = (FragmentRestorePassword) login.getSupportFragmentManager().findFragmentByTag("FragmentRestorePassword");
		String shown = ItemViewTest.texts(restore.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("Reset Password") && shown.contains("Save") && shown.contains("Cancel"));
		restore.emailEditText.setText("nobody@example.com");
		TestSupport.tapInItsWindow(restore.getDialog().findViewById(R.id.restorePasswordOkButton));
		assertTrue(TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			return TestSupport.screenText(login).contains("No account registered with that email.");
		}));

		ActivityController<SyncSettingsActivity> settingsScreen = Robolectric.buildActivity(SyncSettingsActivity.class).setup();
		TestSupport.tap(settingsScreen.get(), settingsScreen.get().findViewById(R.id.custom_result_overflow_button));
		TestSupport.popup(R.id.changePassword);
		SyncSettingsActivity settings = settingsScreen.recreate().get();
		TestSupport.idle();
		DialogFragment change = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("FragmentChangePassword");
		shown = ItemViewTest.texts(change.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("Change Password") && shown.contains("Save") && shown.contains("Cancel"));
		TestSupport.tapInItsWindow(change.getDialog().findViewById(R.id.changePasswordCancelButton));
		assertNull(settings.getSupportFragmentManager().findFragmentByTag("FragmentChangePassword"));
	}

	private Intent registration(String action, String email) {
		SyncUser user = new SyncUser();
		user.setEmail(email);
		user.setAdminPassword("secret1");
		return new Intent(context, ServerRegistrationService.class).putExtra("syncUser", user).putExtra("action", action);
	}

	@Test
	public void twoQuickRegistrationStartsEachReportTheirOwnAnswer() throws Exception {
		List<String> answers = new ArrayList<String>();
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				answers.add(((RegistrationResponseMessage) intent.getSerializableExtra("result")).getMessage());
			}
		}, new IntentFilter("ServerRegistrationNotification"));
		ServiceController<ServerRegistrationService> service =
				Robolectric.buildService(ServerRegistrationService.class, registration("register", "dee@example.com")).create().startCommand(0, 1);
		service.withIntent(registration("link", "nobody@example.com")).startCommand(0, 2);
		// the two posts run one after the other on the tasks' executor; this runs after both
		CountDownLatch posted = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(posted::countDown);
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		TestSupport.idle();
		assertEquals(Arrays.asList("success", "accountNotFound"), answers);
	}

	@Test
	public void versionCheckSetsTheKillSwitchFromTheServer() throws Exception {
		Intent check = new Intent(context, SyncManagerService.class).putExtra("action", "checkIfVersionSupported");
		context.startService(check);
		assertTrue(TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			return "N".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("disableApp", null));
		}));
		server.backend.minimumVersionCode = Integer.MAX_VALUE;
		try {
			context.startService(check);
			assertTrue(TestSupport.waitFor(() -> {
				TestSupport.runStartedServices();
				return "Y".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("disableApp", null));
			}));
		} finally {
			server.backend.minimumVersionCode = 1;
		}
	}
}
