/*
 * Key hooks where a key-up event starts framework tracking and a key-down reports whether its
 * event is already tracked.
 */
package unnamed;

import android.view.KeyEvent;

public class KeyTrackingHandler extends MetaKeyState {

	KeyTrackingHandler() {
	}

	@Override
	public final void handleKeyUp(KeyEvent event) {
		event.startTracking();
	}

	@Override
	public final boolean handleKeyDown(KeyEvent event) {
		return event.isTracking();
	}
}
