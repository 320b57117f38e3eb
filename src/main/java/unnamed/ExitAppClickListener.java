/*
 * Dialog button handler that ends the whole process with exit status 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.MainActivity;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {

    public ExitAppClickListener(MainActivity activity) {

    }

    /**
     * The clicked button is ignored; any button this listener is attached to exits.
     */
    public final void onClick(DialogInterface dialog, int which){
        System.exit(1);
    }
}
