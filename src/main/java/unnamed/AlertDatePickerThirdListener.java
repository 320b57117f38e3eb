/*
 * Same behaviour as the other two picker listeners. On any change it calls processNumberPicker and
 * does not pass along the picker or its old and new values.
 */
package unnamed;

import com.ixnonix.AlertDatePickerActivity;

import net.simonvt.widget.NumberPicker;

public final class AlertDatePickerThirdListener implements NumberPickerValueListener {

    private AlertDatePickerActivity activity;

    public AlertDatePickerThirdListener(AlertDatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(NumberPicker numberPicker, final int oldVal, final int newVal) {

        activity.processNumberPicker();
    }
}
