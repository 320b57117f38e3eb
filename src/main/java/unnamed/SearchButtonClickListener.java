/*
 * Before any results are bound, a tap starts a product search. After that, a tap restarts the
 * activity with the new text instead. In both cases the text goes to the activity and to the
 * static SearchForShoppingFeed.productTextEntered.
 */
package unnamed;

import android.view.View;

import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.SearchProductActivity;

public final class SearchButtonClickListener implements View.OnClickListener {
	
	public SearchButtonClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if(!activity.adapterSetupAlready){
			activity.searchText = activity.imageSearchTextView.getText().toString();
			// Null, empty or whitespace-only text leaves everything unchanged, with no progress
			// bar and no search.
			if(activity.searchText != null && activity.searchText.trim().length() > 0){
		    	SearchForShoppingFeed.productTextEntered = activity.searchText;
				activity.progress.setVisibility(View.VISIBLE);
				activity.hideSoftKeyboard();
				new ProductSearchTask(activity).execute("");
			}
		}else{
			activity.searchText = activity.imageSearchTextView.getText().toString();
			SearchForShoppingFeed.productTextEntered = activity.searchText;
			// The flag is already true in this branch.
			activity.adapterSetupAlready = true;
			activity.restartActivity();
		}
		
	}
	
	private SearchProductActivity activity;


}
