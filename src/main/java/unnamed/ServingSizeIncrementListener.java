/*
 * Raises the serving size in the recipe's serving field by 1 on each click, reading and writing
 * only that text field, not recipeVO.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeActivity;

public final class ServingSizeIncrementListener implements View.OnClickListener     {

		private EditRecipeActivity activity;
	
	  	public ServingSizeIncrementListener(EditRecipeActivity activityInstance) {
	  		
	  		activity = activityInstance;
	  	}
	  	
		public final void onClick(View v) {
			
			// Empty or non-numeric text leaves the field as it is; 2 becomes 3.
			Float servingSizeEditTextValue;
			try {
				servingSizeEditTextValue = Float.parseFloat(activity.servingSizeEditText.getText().toString()) ;
			} catch (NumberFormatException e) {
				return;
			}

			// The value is parsed afresh from the text on each click, so a typed 2.5 becomes 3.5,
			// formatted by the activity's df.
			servingSizeEditTextValue = servingSizeEditTextValue + 1;
			activity.servingSizeEditText.setText(  activity.df.format((servingSizeEditTextValue))    );
		}
	}
