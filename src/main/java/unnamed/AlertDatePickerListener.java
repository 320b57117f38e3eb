/*
 * Reacts to a NumberPicker value change by telling the date-picker activity to recompute from its
 * pickers. It ignores which picker fired and both values.
 */
package unnamed;

import com.ixnonix.AlertDatePickerActivity;

import net.simonvt.widget.NumberPicker;

public final class AlertDatePickerListener implements NumberPickerValueListener {

    private AlertDatePickerActivity activity;

    public AlertDatePickerListener(AlertDatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(NumberPicker numberPicker, final int oldVal, final int newVal) {

        activity.processNumberPicker();
    }

}
