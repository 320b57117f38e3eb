/*
 * On a value change, asks the prep time picker to recompute from its pickers. The old and new
 * values handed in go unused.
 */
package unnamed;

import com.ixnonix.RecipePrepTimePicker;

import net.simonvt.widget.NumberPicker;

public final class PrepTimeValueListenerTwo implements NumberPickerValueListener {
	 private RecipePrepTimePicker	picker;
	 
	 public PrepTimeValueListenerTwo(RecipePrepTimePicker activity) {
		 this.picker = activity;
	 }

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.processNumberPicker();
	}
}
