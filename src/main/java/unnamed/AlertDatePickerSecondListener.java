/*
 * Same as AlertDatePickerListener. Any value change on its NumberPicker makes the activity rerun
 * processNumberPicker, which reads the pickers itself, since the old and new values are ignored.
 */
package unnamed;

import com.ixnonix.AlertDatePickerActivity;

import net.simonvt.widget.NumberPicker;

public final class AlertDatePickerSecondListener implements NumberPickerValueListener {

    private AlertDatePickerActivity activity;

    public AlertDatePickerSecondListener(AlertDatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(NumberPicker numberPicker, final int oldVal, final int newVal) {

        activity.processNumberPicker();
    }
}
