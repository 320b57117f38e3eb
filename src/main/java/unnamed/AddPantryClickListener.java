/*
 * Starts creating a new storage location. A tap gives a short vibration, then opens
 * EditPantryLocationActivity in "create" mode for a result under request code 1, with a slide-up
 * transition.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.ixnonix.EditPantryLocationActivity;
import com.ixnonix.PantryLocationFragment;
import com.ixnonix.R;

public final class AddPantryClickListener implements View.OnClickListener {
	 private PantryLocationFragment fragment;
	
	 public AddPantryClickListener(PantryLocationFragment fragment) {
        this.fragment = fragment;
   }

	@Override
	public final void onClick(View v) {
		
		Vibrator vib = (Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
        	// When no vibrator service is returned, the 50 ms buzz is skipped.
        	if(vib != null) {
                vib.vibrate(50);
        	} 
        
		Intent intent = new Intent(fragment.context, EditPantryLocationActivity.class);
		Bundle extras = new Bundle();
		extras.putString("mode", "create");
		intent.putExtras(extras);
		fragment.startActivityForResult(intent, 1);
		
		// This call follows startActivityForResult so the slide animations apply to that
		// transition.
		fragment.context.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out); 
	}


}
