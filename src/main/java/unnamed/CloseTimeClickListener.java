/*
 * Ends the due-time picker with RESULT_OK and an extra "closed" set to true, so the caller learns
 * that the closed option was picked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.DueTimePickerActivity;

public final class CloseTimeClickListener implements View.OnClickListener {

    private DueTimePickerActivity activity;

    public CloseTimeClickListener(DueTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent mIntent = new Intent();
        Bundle bMap = new Bundle();
        // Only this flag is returned; the caller gets no time with it.
        bMap.putBoolean("closed", true);
        mIntent.putExtras(bMap);
        // setResult comes before finish so the result reaches the calling activity.
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();
    }
}
