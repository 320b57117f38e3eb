/*
 * When the count picker moves, passes the new value to the repetition activity so it can
 * recompute. The previous value is not used.
 */
package unnamed;

import com.ixnonix.RepetitionPickerActivity;

import net.simonvt.widget.NumberPicker;

public final class RepetitionCountChangeListener implements NumberPickerValueListener {
	 private RepetitionPickerActivity	activity;
	 
	 public RepetitionCountChangeListener(RepetitionPickerActivity activity) {
		 this.activity = activity;
	 }
	
	@Override
	public final void onValueChange(NumberPicker numberPicker, int oldVal,
			int newVal) {
		
		activity.processNumberPicker(newVal);
		
	}
}
