/*
 * Opens the repetition picker for the pantry item on click, started for result with request code 3
 * so the activity can read the chosen repetition.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditPantryActivity;
import com.ixnonix.RepetitionPickerActivity;

public final class RepetitionPickerListener implements View.OnClickListener {

	private EditPantryActivity activity;

	private final Context context;
	
	public RepetitionPickerListener(EditPantryActivity eActivity, Context context) {
		activity = eActivity;

		this.context = context;
	}
	
	public final void onClick(View v) {
		
		// With repetitionSet "N" the picker gets defaults of period type 1, period value 1 and
		// type 0; any other value sends the item's stored period type, value and type.
		if (activity.pantryVO.getRepetitionSet().equals("N")) {
			Intent intent = new Intent(context, RepetitionPickerActivity.class);
			Bundle b1 = new Bundle();
			b1.putInt("periodType", 1);
			b1.putInt("periodValue", 1);
			b1.putInt("type", 0);
			intent.putExtras(b1);
			activity.startActivityForResult(intent, 3);	
		} else  {
			Intent intent = new Intent(context, RepetitionPickerActivity.class);
			Bundle b1 = new Bundle();
			b1.putInt("periodType", activity.pantryVO.getRepetitionPeriodType());
			b1.putInt("periodValue", activity.pantryVO.getRepetitionValue());
			b1.putInt("type", activity.pantryVO.getRepetitionType());
			intent.putExtras(b1);
			activity.startActivityForResult(intent, 3);
		}
	}
}
