/*
 * Steps the activity's name view back one entry of itemNamesArray using the reverse slide pair;
 * updateNameCounter makes the change.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.ScanResultActivity;
import com.ixnonix.R;

public final class PreviousNameClickListener implements View.OnClickListener {

    private ScanResultActivity activity;

    public PreviousNameClickListener(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public void onClick(View v) {

        // only step back when not already at the first name
        if (activity.nameCounter > 0) {

            // Set on every click because NextNameClickListener installs its forward pair on the
            // same scanItemName, so each direction must restore its own animations.
            Animation sliderIn = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in_left);
            Animation sliderOut = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out_right);

            activity.scanItemName.setInAnimation(sliderIn);
            activity.scanItemName.setOutAnimation(sliderOut);

            activity.updateNameCounter("previous");
        }
    }
}
