package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseManager;

/**
 * The app's start, as the README's start command runs it: the splash screen sets up the database
 * from the shipped asset and opens the home screen, whose lists page shows the seeded list. What
 * each screen shows is written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashSetsUpTheDatabaseAndOpensTheHomeScreen() throws Exception {
		TestSupport.server();
		DatabaseManager.database = null;
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestSupport.screenText(splash);
		final Intent[] next = new Intent[1];
		assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertNotNull(DatabaseManager.database);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.contains("LISTS"));
		assertTrue(screen, screen.contains("Groceries"));
	}
}
