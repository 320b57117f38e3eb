/*
 * Click handler with an empty body, set by the search adapter on each row's actions layout.
 */
package unnamed;

import android.view.View;

final class NoOpRowClickListener implements View.OnClickListener {
	NoOpRowClickListener (PantrySearchAdapter parent) {
		//empty
	}
	
	public final void onClick(View v) {
		//empty
	}
}
