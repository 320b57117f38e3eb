/*
 * Recomputes the repetition when a spinner item is chosen. It passes whatever the activity's
 * number picker returns from a, so the spinner's own position is never passed on.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.RepetitionPickerActivity;

public final class RepetitionSpinnerListener implements AdapterView.OnItemSelectedListener {
	 private RepetitionPickerActivity	activity;
	 
	 public RepetitionSpinnerListener(RepetitionPickerActivity activity) {
		 this.activity = activity;
	 } 

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		activity.processNumberPicker(activity.numberPicker.a());
	}
	
	/**
	 * Clearing the selection leaves the repetition as it was.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
