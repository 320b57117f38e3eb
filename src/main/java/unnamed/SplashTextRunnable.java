package unnamed;

import com.ixnonix.SplashScreen;

/**
 * Sets the splash screen's progress text on the UI thread, for StartupThread.
 */
public final class SplashTextRunnable implements Runnable {
	private SplashScreen splashScreen;
	private String text;

	public SplashTextRunnable(SplashScreen splashScreen, String text) {
		this.splashScreen = splashScreen;
		this.text = text;
	}

	@Override
	public final void run() {
		splashScreen.progressText.setText(text);
	}
}
