/*
 * Closes the edit-list activity whenever its view is clicked, by calling finish() on the held
 * activity.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class FinishActivityClickListener implements View.OnClickListener {

	private EditShoppingListActivity activity;
	
	public FinishActivityClickListener(EditShoppingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
