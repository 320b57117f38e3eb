/*
 * Handles the add-recipe button. It reloads the stored "plc" flag into the fragment, then either
 * shows an upgrade dialog or opens the recipe editor in create mode.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.R;
import com.ixnonix.RecipeFragment;

public final class AddRecipeClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
    	// The flag is read again on every click, so a change to the stored preference takes effect
    	// without rebuilding the listener; a missing key counts as false.
    	fragment.premiumApp = fragment.prefs.getBoolean("plc", false);
        if(!fragment.premiumApp)
        {
            FragmentManager fm = fragment.context.getSupportFragmentManager();
			GKPowerPackDialogFragment gkppdFrag = new GKPowerPackDialogFragment("To add new recipes please upgrade to GK Power pack today and also get these additional benefits :");
			gkppdFrag.show(fm, "gkPowerPackDialogFragment");
        } else
        {
            // The 10 ms vibration is skipped when the system returns no vibrator service.
            Vibrator v1 = (Vibrator)fragment.context.getSystemService("vibrator");
            if(v1 != null)
                v1.vibrate(10L);
            Intent intent = new Intent(fragment.context, com.ixnonix.EditRecipeActivity.class);
            Bundle b = new Bundle();
            b.putString("mode", "create");
            intent.putExtras(b);
            // Request code 1099 lets the fragment's result handler tell this create flow apart
            // from the edit flows, which use request code 1.
            fragment.startActivityForResult(intent, 1099);
            fragment.context.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
    }

    private RecipeFragment fragment;
    
    public AddRecipeClickListener(RecipeFragment recipeFragment) {
		super();
		this.fragment = recipeFragment;
	}
}
