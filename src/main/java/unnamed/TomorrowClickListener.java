/*
 * Moves the date picker one day past today. The activity's year, month and day fields keep today's
 * date, while the picker and the formatted text get the day plus one.
 */
package unnamed;

import android.view.View;

import com.ixnonix.DatePickerActivity;

import java.util.Calendar;

public final class TomorrowClickListener implements View.OnClickListener {

    private DatePickerActivity activity;

    public TomorrowClickListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Calendar c = Calendar.getInstance();
        activity.year = c.get(Calendar.YEAR);
        activity.month = c.get(Calendar.MONTH);
        activity.day = c.get(Calendar.DAY_OF_MONTH);

        // For example, on the 14th activity.day stays 14, and the picker and the display both
        // receive 15.
        activity.datePicker.updateDate(activity.year, activity.month, activity.day + 1);
        activity.showFormattedDate(activity.day + 1, activity.month, activity.year);
    }
}
