package com.ixnonix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start, which the README's start command runs in Robolectric, the app's host here:
 * the local server on loopback with the app's server settings pointed at it, then the launcher
 * SplashScreen, whose StartupThread sets up the database from the gk asset and opens MainActivity.
 * Each screen's visible texts and a picture of it go to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		run();
	}

	/** Starts the app as a user does; the home screen it reaches. */
	static MainActivity run() throws Exception {
		TestSupport.server();
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		show(splash);
		final Intent[] next = new Intent[1];
		if (!TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null)) {
			throw new IllegalStateException("the splash screen opened no screen");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		show(main);
		return main;
	}

	private static void show(Activity activity) throws Exception {
		TestSupport.screenText(activity);
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File(System.getProperty("screens.dir", "target/screens"), activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
