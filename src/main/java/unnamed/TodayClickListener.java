/*
 * Sets the date picker to the current date. It stores year, month and day on the activity, moves
 * its DatePicker there and refreshes the formatted date text.
 */
package unnamed;

import android.view.View;

import com.ixnonix.DatePickerActivity;

import java.util.Calendar;

public final class TodayClickListener implements View.OnClickListener {

    private DatePickerActivity activity;

    public TodayClickListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Calendar c = Calendar.getInstance();
        activity.year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePicker.updateDate expects.
        activity.month = c.get(Calendar.MONTH);
        activity.day = c.get(Calendar.DAY_OF_MONTH);

        activity.datePicker.updateDate(activity.year, activity.month, activity.day);

        // Arguments go in day, month, year order, the same order that DatePickerChangedListener
        // uses.
        activity.showFormattedDate(activity.day, activity.month, activity.year);
    }
}
