/*
 * Dialog button handler that ends the process with exit status 123.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.MainActivity;

public final class ExitAppWithCodeListener implements DialogInterface.OnClickListener {
    public ExitAppWithCodeListener(MainActivity activity) {

    }

    /**
     * The constructor's activity is not kept, and the button value is ignored.
     */
    public final void onClick(DialogInterface dialog, int which) {
        System.exit(123);
    }
}
