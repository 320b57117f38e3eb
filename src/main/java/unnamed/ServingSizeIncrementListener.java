package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeActivity;

public final class ServingSizeIncrementListener implements View.OnClickListener     {

		private EditRecipeActivity activity;
	
	  	public ServingSizeIncrementListener(EditRecipeActivity activityInstance) {
	  		
	  		activity = activityInstance;
	  	}
	  	
		public final void onClick(View v) {
			
			// The field must hold a number, since Float.parseFloat throws on empty or non-numeric
			// text; 2 becomes 3.
			Float servingSizeEditTextValue = Float.parseFloat(activity.servingSizeEditText.getText().toString()) ;

			servingSizeEditTextValue = servingSizeEditTextValue + 1;
			activity.servingSizeEditText.setText(  activity.df.format((servingSizeEditTextValue))    );
		}
	}
