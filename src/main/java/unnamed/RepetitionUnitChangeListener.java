/*
 * When the unit picker changes, reconfigures the activity's number picker for the new unit and
 * then recomputes the repetition from the picker's value.
 */
package unnamed;

import com.ixnonix.RepetitionPickerActivity;

import net.simonvt.widget.NumberPicker;

public final class RepetitionUnitChangeListener implements NumberPickerValueListener {
	 private RepetitionPickerActivity	activity;
	 
	 public RepetitionUnitChangeListener(RepetitionPickerActivity activity) {
		 this.activity = activity;
	 } 

	@Override
	public final void onValueChange(NumberPicker numberPicker,
			int oldVal, int newVal) {
	
		// Units 0 to 3 each pass their own number to c (365, 52, 12, 30) and pass 1 to b. Any
		// other unit leaves the picker settings unchanged but still redraws it and recomputes.
		if(newVal == 0) {
			activity.numberPicker.c(365);
			activity.numberPicker.b(1);
		}else if(newVal == 1) {
			activity.numberPicker.c(52);
			activity.numberPicker.b(1);
		}else if(newVal == 2) {
			activity.numberPicker.c(12);
			activity.numberPicker.b(1);
		}else if(newVal == 3) {
			activity.numberPicker.c(30);
			activity.numberPicker.b(1);
		}
		
		// invalidate and refreshDrawableState make the picker redraw with its new settings before
		// its value is read.
		activity.numberPicker.invalidate();
		activity.numberPicker.refreshDrawableState();	
		activity.processNumberPicker(activity.numberPicker.a());
	}
}
