/*
 * Runs a product search for the activity's search text off the UI thread, then updates the
 * activity's result list. fetchProducts parses the JSON reply with Gson into a ProductSearchResult
 * and wraps it in a new SearchForShoppingFeed. It stores the feed's name and image maps in
 * activity.nameImageDetails, which onPostExecute reads back. The first usable result builds and
 * binds the adapter and sets adapterSetupAlready. Later runs only report a data change and refresh
 * the list through a runnable on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.google.gson.Gson;
import com.ixnonix.EditTextNumberDialog;
import com.ixnonix.R;
import com.ixnonix.SearchProductActivity;
import com.semantics3.api.Products;
import com.semantics3.api.result.ProductSearchResult;

import org.json.JSONObject;

public final class ProductSearchTask extends AsyncTask<Object, Object, Object> {
		
	
	public ProductSearchTask(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {		
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
	
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String response = fetchProducts();		
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		Log.d("SearchProductActivity", "onPostExecute");
				
		activity.hideSoftKeyboard();
		activity.progress.setVisibility(View.GONE);
		
		// A null or empty result opens a dialog titled "No Products Found", prefilled with the
		// search text and offering "Add Item".
		if(activity.nameImageDetails == null || activity.nameImageDetails.size() == 0){
			
			EditTextNumberDialog dialog = new EditTextNumberDialog(activity,
					activity, "No Products Found", activity.searchText, "", 1, true, "Add Item");
			dialog.show();		
	        
		}

		if(!activity.adapterSetupAlready){
			// The adapter is bound only when a parsed result exists. Otherwise adapterSetupAlready
			// stays false, so the next search tries to bind again.
			if(activity.shoppingFeed != null && activity.shoppingFeed.productSearchResult != null){
				Log.d("SearchProductActivity", "inside ******************");
				activity.searchAdapter = new SearchResultAdapter(this, activity, R.layout.item_row_search, activity.nameImageDetails);
				activity.searchListView.setVisibility(View.VISIBLE);
				ImageDownloader listAqi = activity.listAq.id(R.id.searchListView);
				listAqi.adapter(activity.searchAdapter);
				activity.adapterSetupAlready = true;
			}    		
		}else{
			activity.searchListView.setVisibility(View.VISIBLE);
			ImageDownloader listAqi = activity.listAq.id(R.id.searchListView);
			listAqi.dataChanged();
		    activity.runOnUiThread(new RefreshSearchListRunnable(this));
		}
	}
	
	/**
	 * Package-visible so SearchResultAdapter and RefreshSearchListRunnable can reach the activity
	 * through the task.
	 */
	SearchProductActivity activity;
		
	
	private String fetchProducts() {
   		
		try {
	        // The stored key is passed through ApiKeys.decode before the client is built.
	        final Products products = new ConfigurableProducts(activity.semanticAPI, ApiKeys.decode(activity.semanticAPIS));
	        products.productsField("search", activity.searchText);
	        JSONObject result = products.getProducts();
	        Gson gson2 = new Gson();
	        ProductSearchResult productResult = gson2.fromJson(result.toString(), ProductSearchResult.class);
	        activity.shoppingFeed = new SearchForShoppingFeed();         
	        activity.shoppingFeed.productSearchResult = productResult;

	        activity.nameImageDetails = this.activity.shoppingFeed.getImageItemDetails();
		
	        Log.d("SearchProductActivity", " nameImageDetails is *************** :" + activity.nameImageDetails);

		}catch(Exception x) {
			x.printStackTrace();
			if (activity.nameImageDetails != null) {
				activity.nameImageDetails.clear();
			}
		}
		
		// onPostExecute ignores this value and reads its data from the activity fields instead.
		return "Executed";
	}
	
}
