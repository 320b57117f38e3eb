/*
 * Dialog key listener that never handles a key, so the dialog's own key handling runs for every
 * key.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixnonix.MainActivity;

public final class NoOpKeyListener implements DialogInterface.OnKeyListener {

    public NoOpKeyListener(MainActivity args){
    }

    /**
     * Returning false means "not consumed"; the key code and event are never read.
     */
    public final boolean onKey(DialogInterface unused1, int keyCode, KeyEvent unused2) {
        return false;
    }
}
