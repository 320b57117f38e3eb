package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixnonix.model.ShoppingListEditVO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;
import unnamed.DatabaseManager;

/**
 * What the tests share: a fresh app database per test (the app keeps its handle in statics, which
 * outlive a Robolectric test), the local server the app is pointed at, and the screen texts.
 */
public final class TestSupport {

	private static LocalServer server;

	private TestSupport() {
	}

	/** Forgets the previous test's database handle and opens this test's, as the app's start does. */
	public static Context freshDatabase() throws Exception {
		DatabaseManager.database = null;
		DatabaseManager.context = null;
		DatabaseManager.clearDaoCache();
		Field initialized = DatabaseManager.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		Context context = RuntimeEnvironment.getApplication();
		DatabaseManager.initialize(context);
		return context;
	}

	/** A new shopping list of that name, made as the list editor makes one; its id. */
	public static long newList(String name) {
		ShoppingListEditVO list = new ShoppingListEditVO();
		list.setName(name);
		list.setHasPhoto("N");
		list.setHasPhotoLocally("N");
		Context context = RuntimeEnvironment.getApplication();
		return DatabaseManager.getCategoryDao(context).createShoppingList(context, list);
	}

	/** The local server, started once, with the app's base URLs pointed at it. */
	public static LocalServer server() throws Exception {
		if (server == null) {
			server = LocalServer.start(0);
		}
		server.pointAppAtServer();
		return server;
	}

	/** Runs the main looper until the condition holds, waiting for background threads. */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Whether the picture at the app's relative location and its .small copy are where the app reads them. */
	public static boolean savedPicture(String relativePath) {
		String path = unnamed.Utility.getImageDirectoryPath(RuntimeEnvironment.getApplication()) + relativePath;
		return new File(path).length() > 0 && new File(path + ".small").length() > 0;
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger put down on the middle of the view, moved dy pixels in steps a frame apart and
	 * lifted, through the activity's window; the looper then runs a second of frames for the
	 * drop's animation.
	 */
	public static void drag(Activity activity, View view, int dy) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(activity, down, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 10; step++) {
			frames(1);
			touch(activity, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f);
		}
		touch(activity, down, MotionEvent.ACTION_UP, x, y + dy);
		frames(60);
	}

	/**
	 * Runs the main looper for that many frames of 16 ms. The list's drag animations post their
	 * next step at once, which idle() would run forever at one fixed time, so a frame runs a few
	 * due tasks and the clock then moves on.
	 */
	private static void frames(int count) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int frame = 0; frame < count; frame++) {
			for (int task = 0; task < 20 && !looper.isIdle(); task++) {
				looper.runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
	}

	/** A tap of a finger on the middle of the view, which shows whole on the screen at a size a finger can hit. */
	public static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		View screen = activity.getWindow().getDecorView();
		assertTrue("shown on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
				&& at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight());
		drag(activity, view, 0);
	}

	/** A tap of a finger on the middle of a view of a window of its own, such as a dropdown's row. */
	public static void tapInItsWindow(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(down, down, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void touch(Activity activity, long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The dropdown row with that name once the search field offers it, scrolled into view as a
	 * finger does before tapping it.
	 */
	public static View dropDownRow(AutoCompleteTextView search, String name) throws Exception {
		int[] at = { -1 };
		assertTrue(name + " not offered", waitFor(() -> (at[0] = offered(search, name)) >= 0));
		search.showDropDown();
		idle();
		ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
		rows.setSelection(at[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return rows.getChildAt(at[0] - rows.getFirstVisiblePosition());
	}

	private static int offered(AutoCompleteTextView search, String name) {
		for (int i = 0; i < search.getAdapter().getCount(); i++) {
			Cursor c = (Cursor) search.getAdapter().getItem(i);
			if (name.equals(c.getString(c.getColumnIndex("name")))) {
				return i;
			}
		}
		return -1;
	}

	/** Answers the speech recognizer that the activity started with the words; its request code. */
	public static int speak(Activity activity, String... words) {
		ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
		shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(words))));
		idle();
		return speech.requestCode;
	}

	/** Picks the item with that id in the popup menu that shows, as a tap on it does. */
	public static void popup(int itemId) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		idle();
	}

	/** Selects the action bar item with that id, as a tap on it does. */
	public static void actionBarItem(Activity activity, int id) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
		idle();
	}

	/** The first column of the query's first row in the app database, or null when there is none. */
	public static String column(String sql) {
		try (Cursor c = DatabaseManager.database.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** The number the query answers in the app database. */
	public static long count(String sql) {
		return DatabaseUtils.longForQuery(DatabaseManager.database, sql, null);
	}

	/**
	 * Forgets the receivers earlier tests' screens left with the support library's
	 * LocalBroadcastManager, whose single instance is a static that outlives a test.
	 */
	public static void forgetLocalBroadcasts() throws Exception {
		Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Runs the services the app has started since the last call, as the system would (created,
	 * then given their start command); an IntentService's work then runs on its own thread.
	 */
	public static void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
	}

	/** The texts a person sees on the activity's window, one line each, written to target/screens. */
	public static String screenText(Activity activity) throws IOException {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, activity.getClass().getSimpleName() + ".txt"))) {
			out.write(text.toString());
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
