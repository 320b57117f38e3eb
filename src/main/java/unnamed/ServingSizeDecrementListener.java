package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeActivity;

public final class ServingSizeDecrementListener implements View.OnClickListener {

  		private EditRecipeActivity activity;
  		
		public ServingSizeDecrementListener(EditRecipeActivity activityInstance) {

	  		activity = activityInstance;
		}
	  	
		public final void onClick(View v) {
			
			Float servingSizeEditTextValue;
			try {
				servingSizeEditTextValue = Float.parseFloat(activity.servingSizeEditText.getText().toString()) ;
			} catch (NumberFormatException e) {
				return;
			}
			
			servingSizeEditTextValue = servingSizeEditTextValue - 1;
			
			// If the field does not parse as a float, nothing changes. Results of 0 or less are not shown, so 1 stays 1
			// while 1.5 becomes 0.5.
			if (servingSizeEditTextValue > 0) {

				activity.servingSizeEditText.setText(  activity.df.format((servingSizeEditTextValue))    );
			}
		}
	}
