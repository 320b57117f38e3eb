/*
 * Opens EditPantryLocationActivity in "create" mode for the activity's current pantryId whenever
 * the view is clicked. It is started for a result with request code 5, so its answer returns
 * through the activity's onActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditPantryActivity;
import com.ixnonix.EditPantryLocationActivity;

public final class OpenPantryLocationClickListener implements View.OnClickListener {

	private EditPantryActivity activity;
	private final Context context;

	public OpenPantryLocationClickListener(EditPantryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(context, EditPantryLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "create");
		bundle.putLong("pantryId", activity.pantryId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 5);

	}
}
