/*
 * Forwards each DatePicker change to the activity so it can redisplay the date.
 */
package unnamed;

import android.widget.DatePicker;

import com.ixnonix.DatePickerActivity;

public final class DatePickerChangedListener implements DatePicker.OnDateChangedListener {

    private DatePickerActivity activity;

    public DatePickerChangedListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateChanged(final DatePicker view, final int year, final int monthOfYear,
                                    final int dayOfMonth) {

        // The arguments are reordered to day, month, year. monthOfYear is zero-based as DatePicker
        // reports it, so January arrives as 0.
        activity.showFormattedDate(dayOfMonth, monthOfYear, year);

    }
}
