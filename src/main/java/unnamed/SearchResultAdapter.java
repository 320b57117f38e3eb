/*
 * Shows search results as list rows. Each result is a map with "name", "brand" and "imageURL"
 * keys. Name and brand go into text views, and the image is loaded through the activity's shared
 * ImageDownloader with a progress view while it loads.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixnonix.R;

import java.util.List;
import java.util.Map;

final class SearchResultAdapter extends ArrayAdapter<Map<String, String>> {

	private ProductSearchTask task;
	/**
	 * These four fields are scratch values that each getView call overwrites, so they only ever
	 * hold the last row bound.
	 */
	private Map<String, String> currentItem;
	private String name;
	private String imageUrl;
	private String brand;
	
	/**
	 * The layoutId argument is not used; rows always use item_row_search.
	 */
	SearchResultAdapter(ProductSearchTask task, Context context, int layoutId, List<Map<String, String>> nameImageDetails) {
		super(context, R.layout.item_row_search, nameImageDetails);
		this.task = task;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		
		if (row == null) {
			
			// Rows are inflated only when there is no view to reuse, and are filled in on every
			// call.
			LayoutInflater inflater = task.activity.getLayoutInflater();
			row = inflater.inflate(R.layout.item_row_search, null);
			
		}
		
		currentItem = getItem(position);
		name = currentItem.get("name");
		brand = currentItem.get("brand");
		imageUrl = currentItem.get("imageURL");
		
		Log.d("SearchProductActivity", "Name is :" + name + ", imageURL is :" + imageUrl);
		
		ImageDownloader rowAq = task.activity.listAq.recycle(row);    		    		

		rowAq.id(R.id.nameText).text(name);
		rowAq.id(R.id.brandText).text(brand);
		rowAq.id(R.id.imageView).progress(R.id.searchRowProgress).image(imageUrl, true, true, 0, 0, null, 0, Float.MAX_VALUE);

		return row;
	}



}
