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

public final class LargeTextViewFactory implements ViewSwitcher.ViewFactory {

    private ScanResultActivity activity;

    public LargeTextViewFactory(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public View makeView() {
        TextView myText = new TextView(activity.context);
        myText.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) uses scaled pixels, so the size follows the user's font
        // setting; SmallTextViewFactory differs only by using 15.
        myText.setTextSize(16);
        myText.setTextColor(Color.BLACK);
        myText.setTypeface(activity.tfLight);
        return myText;
    }
}
