/*
 * Moves the activity to its next remote image, unless there are no images or the last one is
 * showing.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ScanResultActivity;

public final class NextImageClickListener implements View.OnClickListener {

    private ScanResultActivity activity;

    public NextImageClickListener(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public void onClick(View v) {

        // The null check comes first; with four images only counters 0 to 2 advance.
        if( activity.myRemoteImages != null && activity.imageCounter < (activity.myRemoteImages.length - 1) ) {

            activity.updateImageCounter("next");
        }
    }
}
