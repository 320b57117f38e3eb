/*
 * Reacts to any change on its number picker by asking the prep time picker to recompute from all
 * of its pickers. The old and new values passed in are ignored.
 */
package unnamed;

import com.ixnonix.RecipePrepTimePicker;

import net.simonvt.widget.NumberPicker;

public final class PrepTimeValueListener implements NumberPickerValueListener {
	 private RecipePrepTimePicker	picker;
	 
	 public PrepTimeValueListener(RecipePrepTimePicker activity) {
		 this.picker = activity;
	 }

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.processNumberPicker();
	}
}
