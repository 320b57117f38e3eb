/*
 * On a tap, copies the tapped row's "name" and "imageURL" values into the activity, then starts
 * ProductDetailsTask, which saves the item and finishes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.SearchProductActivity;

import java.util.Map;

public final class SearchItemClickListener3 implements AdapterView.OnItemClickListener {
	
	public SearchItemClickListener3(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        
		if(activity.nameImageDetails != null){
								
			// position indexes nameImageDetails directly, the same list the adapter was built
			// from, and a null list makes the tap do nothing.
			Map<String, String> oneName = activity.nameImageDetails.get(position);
			activity.selectedItemName = oneName.get("name");
			activity.selectedImageURL = oneName.get("imageURL");
			
			new ProductDetailsTask(activity).execute();
			
		}

	}
	
	private SearchProductActivity activity;


}
