/*
 * Does the same as the other prep time listeners: any value change makes the prep time picker
 * reprocess its pickers, and the passed values are not used.
 */
package unnamed;

import com.ixnonix.RecipePrepTimePicker;

import net.simonvt.widget.NumberPicker;

public final class PrepTimeValueListenerThree implements NumberPickerValueListener {
	 private RecipePrepTimePicker	picker;
	 
	 public PrepTimeValueListenerThree(RecipePrepTimePicker activity) {
		 this.picker = activity;
	 }

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.processNumberPicker();
	}
}
