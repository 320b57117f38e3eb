/*
 * Handler that ignores every message sent to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixnonix.PantryFragment;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper.
 */
public final class NoOpMessageHandler extends Handler {

    public NoOpMessageHandler(PantryFragment fragment) {

    }

    @Override
    public final void handleMessage(Message message) {

    }
}
