/*
 * Gives haptic feedback while a row is dragged on the reorder screen. Each drag callback asks the
 * system vibrator for a 50 ms pulse.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import android.content.Context;
import android.os.Vibrator;

import com.ixnonix.AisleReorderActivity;

public final class VibrateFeedbackListener implements DragSortListView.DragListener {
    private AisleReorderActivity activity;

    public VibrateFeedbackListener(AisleReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drag(int from, int to) {
        // The service is fetched again on every callback, and no vibration happens if the system
        // returns no Vibrator.
        final Vibrator vibrator = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            // Fires on every drag update, not only when the drag starts, so feedback repeats as
            // the row moves.
            vibrator.vibrate(50);
        }
    }
}
