/*
 * Builds each centred, black text view that a ViewSwitcher shows, using the activity's context and
 * its light typeface.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixnonix.ScanResultActivity;

public final class SmallTextViewFactory implements ViewSwitcher.ViewFactory {

    private ScanResultActivity activity;

    public SmallTextViewFactory(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public View makeView() {
        TextView myText = new TextView(activity.context);
        myText.setGravity(Gravity.CENTER);
        // Measured in scaled pixels by TextView.setTextSize(float); LargeTextViewFactory differs
        // only in using 16.
        myText.setTextSize(15);
        myText.setTextColor(Color.BLACK);
        myText.setTypeface(activity.tfLight);
        return myText;
    }
}
