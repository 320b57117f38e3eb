/*
 * Dialog button handler that finishes the activity it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.MainActivity;

public final class FinishActivityClickListener3 implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public FinishActivityClickListener3(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * finish() closes only this activity; the process keeps running, unlike the exit listeners.
     */
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
