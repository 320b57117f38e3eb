/*
 * Moves the activity's name view forward one entry of itemNamesArray with a slide animation;
 * updateNameCounter makes the change, and the last name is a stop.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.ScanResultActivity;
import com.ixnonix.R;

public final class NextNameClickListener implements View.OnClickListener {

    private ScanResultActivity activity;

    public NextNameClickListener(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public void onClick(View v) {

        // With two names only counter 0 advances; an empty array makes the limit -1, so nothing
        // happens.
        if( activity.nameCounter < (activity.itemNamesArray.length - 1) ) {

            Animation sliderIn = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in);
            Animation sliderOut = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out);

            // The forward pair is set on each click because PreviousNameClickListener installs its
            // reverse pair on the same scanItemName.
            activity.scanItemName.setInAnimation(sliderIn);
            activity.scanItemName.setOutAnimation(sliderOut);

            activity.updateNameCounter("next");
        }
    }
}
