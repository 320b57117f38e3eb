/*
 * Steps the activity's description view back one entry of itemDescriptionArray using the left-hand
 * slide pair, with updateDescriptionCounter performing the change.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.ScanResultActivity;
import com.ixnonix.R;

public final class PreviousDescriptionClickListener implements View.OnClickListener {

    private ScanResultActivity activity;

    public PreviousDescriptionClickListener(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public void onClick(View v) {

        // only step back when not already at the first description
        if (activity.descriptionCounter > 0) {

            // The reverse pair is loaded and set on every click, because
            // NextDescriptionClickListener replaces the animations on the same scanItemDescription
            // with its own pair. No upper bound check is needed, since any counter above 0 has an
            // earlier entry.
            Animation sliderIn = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in_left);
            Animation sliderOut = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out_right);

            activity.scanItemDescription.setInAnimation(sliderIn);
            activity.scanItemDescription.setOutAnimation(sliderOut);

            activity.updateDescriptionCounter("previous");
        }
    }
}
