/*
 * Moves the activity back to its previous remote image, and does nothing when the first image is
 * showing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ScanResultActivity;

public final class PreviousImageClickListener implements View.OnClickListener {

    private ScanResultActivity activity;

    public PreviousImageClickListener(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public void onClick(View v) {

        // only step back when not already at the first image
        if (activity.imageCounter > 0) {

            // Only imageCounter is read here; myRemoteImages is not consulted.
            activity.updateImageCounter("previous");
        }
    }
}
