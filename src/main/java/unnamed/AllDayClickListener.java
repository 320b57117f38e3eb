/*
 * Ends the due-time picker with RESULT_OK and an extra "openAllDay" set to true, so the caller
 * learns that the all-day option was chosen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.DueTimePickerActivity;

public final class AllDayClickListener implements View.OnClickListener {

    private DueTimePickerActivity activity;

    public AllDayClickListener(DueTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent mIntent = new Intent();
        Bundle bMap = new Bundle();
        // Only this flag is sent back; no time values go with it.
        bMap.putBoolean("openAllDay", true);
        mIntent.putExtras(bMap);
        // The result must be set before finish so the calling activity receives it.
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();

    }
}
