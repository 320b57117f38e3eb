/*
 * Saves the scanned image that imageCounter selects into the cache, then opens the item editor for
 * it. onPreExecute shows a blocking progress dialog. doInBackground picks an image id, fetches the
 * bitmap through ImageDownloader.getCachedImage and saves it, leaving imageId and imageLocation
 * for onPostExecute. onPostExecute closes the dialog and starts EditItemActivity with request code
 * 2000. It opens the editor in create mode when type equals "add" in any case, and in edit mode
 * otherwise, including when type is null. In both modes it passes the values as separate extras
 * and as a serialized EditItemVO.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ScanResultActivity;
import com.ixnonix.model.EditItemVO;

public final class ScanImageSaveTask extends AsyncTask<Object, Void, Object> {
	
    private ScanResultActivity activity;
	
	public ScanImageSaveTask(ScanResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
			this.progressDialog = new ProgressDialog(activity);
			this.progressDialog.setMessage("Saving image.. please wait.");
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setCancelable(false); 
			this.progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// Only the item sequence is used from this DAO.
		ShoppingListDao dao = DatabaseManager.getCategoryDao(activity.context);
		
		// an item that is not saved yet gets the next id from the item sequence
		if(activity.itemId == -1 || activity.itemId == 0){
			imageId = Long.toString(dao.getNextSequence("item"));
		}else{
			// An item that is already saved reuses its own id, so an itemId of 57 gives the
			// imageId "57".
			imageId = Long.toString(activity.itemId);
		}
				
		ImageDownloader itemDownloader = new ImageDownloader(activity.imageLayout);
		// The bitmap is the one for the remote image at index imageCounter of myRemoteImages.
		Bitmap bm = itemDownloader.getCachedImage(activity.myRemoteImages[activity.imageCounter]);
		imageLocation = Utility.saveImageToCache(activity, bm, imageId);
		
		Log.d(activity.TAG, " imageLocations is ******************************************** :" + imageLocation);
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		// Errors while dismissing the dialog are ignored so the editor still opens.
		try{
			if ((this.progressDialog != null) && this.progressDialog.isShowing()) { 
				this.progressDialog.dismiss();
			}
		}catch(Exception ignore){}
		
		if(activity.type != null && activity.type.equalsIgnoreCase("add")){
			
			Log.d("ScanResultActivity", "starting EditItemActivity in create mode, item name is :" + activity.itemNamesArray[activity.nameCounter]);
			
			Intent iList = new Intent(activity, EditItemActivity.class);				    	
	    	final Bundle extras = new Bundle();
	    	// -1 is the same value this task treats as an item that is not saved yet.
	    	extras.putLong("itemId", (long) -1);
	    	extras.putString("itemName", activity.itemNamesArray[activity.nameCounter]);
	    	// Without a category, the fixed id 24 is sent with an empty category name.
	    	if(activity.categoryId != 0){
	    		extras.putLong("categoryId", activity.categoryId);
	    		extras.putString("categoryName", activity.categoryName);
	    	}else{
	    		extras.putLong("categoryId", 24);
	    		extras.putString("categoryName", "");   		
	    	}
	    	extras.putString("mode", "create");
	    	extras.putString("from", activity.from);	    		
	    	extras.putString("barcodeType", activity.barcodeType);
	    	extras.putString("barcodeValue", activity.barcodeValue);
	    	// The isInList extra comes from isInCart, while the VO below is marked "Y" in create
	    	// mode.
	    	extras.putString("isInList", activity.isInCart);
	    	extras.putLong("listId", activity.defaultListId);	    	
	    	extras.putString("imageId", imageId);
	    	extras.putString("imageLocation", imageLocation);		    	
	    	extras.putBoolean("fromPantry", activity.fromPantry);
	    	extras.putLong("pantryId", activity.pantryId);
	    	// addToPantry carries the same flag as fromPantry.
	    	extras.putBoolean("addToPantry", activity.fromPantry);
	    	extras.putBoolean("hideListProperties", activity.hideListProperties);
	    	
	    	EditItemVO editItemVO = new EditItemVO();
	    	editItemVO.setShoppingListId(activity.defaultListId);
			editItemVO.setItemName(activity.itemNamesArray[activity.nameCounter]);
			editItemVO.setItemId(-1);
			editItemVO.setBarcodeTxt(activity.barcodeValue);
			editItemVO.setBarcodeType(activity.barcodeType);
			editItemVO.setInList("Y");
			editItemVO.setPhotoLocation(imageLocation);
			editItemVO.setHasPhoto("Y");
			// In create mode the VO's category id is fixed at 24, whatever the categoryId extra
			// holds. Its category name still comes from the activity.
			editItemVO.setCategoryId((long) 24);
			editItemVO.setCategoryNm(activity.categoryName);
			extras.putSerializable("editItemVO", editItemVO);
	    	
	    	iList.putExtras(extras);
	    	activity.startActivityForResult(iList, 2000);
		}else{
		
			Intent editItem = new Intent(activity, EditItemActivity.class);
	    	final Bundle extras = new Bundle();
	    	extras.putString("mode", "edit");
	    	// This "from" value is replaced by activity.from further down, because a Bundle keeps
	    	// only the last value put for a key.
	    	extras.putString("from", "list");
	    	extras.putLong("itemId", activity.itemId);
	    	extras.putString("itemName", activity.itemNamesArray[activity.nameCounter]);
	    	extras.putLong("categoryId", activity.categoryId);
	    	extras.putString("categoryName", activity.categoryName);        	
	    	extras.putString("barcodeType", activity.barcodeType);
	    	extras.putString("barcodeValue", activity.barcodeValue);
	    	extras.putString("isInList", activity.isInCart);        	
	    	extras.putLong("listId", activity.defaultListId);	    	
	    	extras.putString("imageId", imageId);
	    	extras.putString("imageLocation", imageLocation);
	    	extras.putString("from", activity.from);
	    	extras.putBoolean("fromPantry", activity.fromPantry);
	    	extras.putLong("pantryId", activity.pantryId);
		    	
	    	EditItemVO editItemVO = new EditItemVO();
	    	editItemVO.setShoppingListId(activity.defaultListId);
			editItemVO.setItemName(activity.itemNamesArray[activity.nameCounter]);
			// In edit mode the VO keeps the item's own id, its in-list flag and the activity's
			// category.
			editItemVO.setItemId(activity.itemId);
			editItemVO.setBarcodeTxt(activity.barcodeValue);
			editItemVO.setBarcodeType(activity.barcodeType);
			editItemVO.setInList(activity.isInCart);
			editItemVO.setPhotoLocation(imageLocation);
			editItemVO.setHasPhoto("Y");
			editItemVO.setCategoryId(activity.categoryId);
			editItemVO.setCategoryNm(activity.categoryName);
			extras.putSerializable("editItemVO", editItemVO);
	    	
	    	editItem.putExtras(extras);
	    	// Both modes use request code 2000, so the result handler cannot tell them apart by
	    	// code alone.
	    	activity.startActivityForResult(editItem, 2000);
		}		    	
	}

	private ProgressDialog progressDialog = null;
	private String imageId = null;
	private String imageLocation = null;
}
