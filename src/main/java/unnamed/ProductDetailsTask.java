/*
 * Saves a picked search result as a new item. It shows a blocking progress dialog, then reserves
 * the next item sequence value and downloads the selected image on a background thread. Back on
 * the UI thread it stores the item, passes the item's name back as the result and finishes the
 * activity. The background step writes imageId and imageLocation, and onPostExecute reads them
 * afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.SearchProductActivity;
import com.ixnonix.model.EditItemVO;

public final class ProductDetailsTask extends AsyncTask<Object, Void, Object> {	
		
	ProductDetailsTask(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
			this.progressDialog = new ProgressDialog(activity);
			this.progressDialog.setMessage("Fetching product details.. please wait.");
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setCancelable(false); 
			this.progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		ShoppingListDao dao = DatabaseManager.getCategoryDao(activity);
		
		// The reserved sequence value is handed to the image download as its id.
		imageId = Long.toString(dao.getNextSequence("item"));
		
		// With no selected image URL nothing is downloaded, imageLocation stays null and the item
		// is saved without a photo.
		if(activity.selectedImageURL != null){
			imageLocation = Utility.downloadRdImageToCache(activity, activity.selectedImageURL, imageId);
		}				
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		try{
			if ((this.progressDialog != null) && this.progressDialog.isShowing()) { 
				this.progressDialog.dismiss();
			}
		}catch(Exception ignore){}
		
		EditItemVO voToSave = new EditItemVO();
		voToSave.setItemName(activity.selectedItemName);
		// A zero or negative category id falls back to the fixed category 24.
		if(activity.categoryId > 0 ){
			voToSave.setCategoryId(activity.categoryId);
		}else{
			voToSave.setCategoryId(24);				
		}
		
		if(imageLocation != null){
			voToSave.setPhotoLocation(imageLocation);
			voToSave.setHasPhoto("Y");
		}
		
		DatabaseManager.getShoppingDao(activity).addItem(voToSave);
		
		// Clears the static search text that the search listeners also set.
		SearchForShoppingFeed.productTextEntered = null;
    	
    	Intent iList = new Intent();
    	
    	Bundle bundle = new Bundle();
		// The caller reads the added item's name under "itemNameAdded" from the result intent.
		bundle.putString("itemNameAdded", activity.selectedItemName);					
		iList.putExtras(bundle);
		
        activity.setResult(Activity.RESULT_OK, iList);
        activity.finish();
	}
	
    private ProgressDialog progressDialog = null;
	private SearchProductActivity activity;
	private String imageId = null;
	private String imageLocation = null;

}
