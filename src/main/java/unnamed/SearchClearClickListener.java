/*
 * Clears the static search text in SearchForShoppingFeed and only then restarts the search
 * activity, so the text is already null during the restart.
 */
package unnamed;

import android.view.View;

import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.SearchProductActivity;

public final class SearchClearClickListener implements View.OnClickListener {
	
	public SearchClearClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		SearchForShoppingFeed.productTextEntered = null;
		activity.restartActivity();
		
	}
	
	private SearchProductActivity activity;


}
