/*
 * Opens the prep-time picker on click with the recipe's current days, hours and minutes as extras,
 * started for result with request code 4 so the activity can tell this reply from its photo
 * requests (99, 100, 101).
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditRecipeActivity;
import com.ixnonix.RecipePrepTimePicker;

public final class PrepTimePickerListener implements View.OnClickListener {
	private EditRecipeActivity activity;

	public PrepTimePickerListener(EditRecipeActivity eActivity) {
		activity = eActivity;
	}
	
	public final void onClick(View v) {
		
		int prepTimeDays = activity.recipeVO.getPrepTimeDays();
		int prepTimeMinutes = activity.recipeVO.getPrepTimeMinutes();
		int prepTimeHours = activity.recipeVO.getPrepTimeHours();
		
		Intent intent = new Intent(activity.context, RecipePrepTimePicker.class);

		Bundle b1 = new Bundle();

		b1.putInt("days", prepTimeDays);
		b1.putInt("hours", prepTimeHours);
		b1.putInt("minutes", prepTimeMinutes);

		intent.putExtras(b1);
		activity.startActivityForResult(intent, 4);	
		
	}
}
