package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DatabaseManager;

/**
 * The app's start (the README's start command): from the splash screen to the home screen with its
 * five pages and the default list showing, on the database made from the gk asset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void splashSetsUpTheDatabaseAndOpensTheHomeScreen() throws Exception {
		DatabaseManager.database = null;
		MainActivity main = Start.run();
		assertEquals(MainActivity.class.getName(), main.getIntent().getComponent().getClassName());
		assertTrue(main.getDatabasePath("GKDB").exists());
		assertEquals("7.33", DatabaseUtils.stringForQuery(DatabaseManager.database, "select version from gk_app", null));
		assertEquals(5, main.mPager.getAdapter().getCount());
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.startsWith("LISTS\nCARDS\nCATEGORIES\nSTOCK\nRECIPES\nGroceries\n"));
	}
}
