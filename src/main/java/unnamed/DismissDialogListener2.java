/*
 * Dialog button listener that cancels and then dismisses the dialog; the fragment passed to the
 * constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RecipeDetailFragment;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	
	public DismissDialogListener2(
			RecipeDetailFragment recipeDetailFragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();

	}

}
