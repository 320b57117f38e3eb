/*
 * Finishes a barcode product lookup: shows a blocking progress dialog, then on a background thread
 * reserves a new id and downloads the product image named by ProductLookupService.shoppingFeed,
 * then opens EditItemActivity in create mode prefilled with the product name, barcode and image.
 * Results pass between the background and UI steps through the imageId and imageLocation fields,
 * which AsyncTask makes visible to onPostExecute. shoppingFeed must be set before execute, since
 * both steps call it without a null check.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.ixnonix.EditItemActivity;
import com.ixnonix.PantryFragment;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.services.ProductLookupService;

public final class ProductLookupTask extends AsyncTask {

	private PantryFragment fragment;

	private ProductLookupTask(PantryFragment fragment0) {
		this.fragment = fragment0;
	}

	/**
	 * The byte argument is never read; this public form only delegates to the private constructor.
	 */
	public ProductLookupTask(PantryFragment fragment0, byte ignored) {
		this(fragment0);
	}

	private ProgressDialog progressDialog = null;
	private String imageId = null;
	private String imageLocation = null;
	
	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(PantryFragment.context);
		progressDialog.setMessage("Fetching product details.. please wait.");
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss it while the download runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}

	// The code to be executed in a background thread.
	@Override
	protected final Object doInBackground(Object... params) {
			
  		// Takes the next value of the "item" sequence as the image id; it goes to the download
  		// call and into the bundle as imageId.
  		long newImageId = DatabaseManager.getCategoryDao(PantryFragment.context).getNextSequence("item");
  		imageId = Long.toString(newImageId);
  		
  		String imageURL = ProductLookupService.shoppingFeed.getImageURL();

  		Log.d(this.fragment.TAG, " imageURL is ******************************************** :" + imageURL);

  		// Without an image URL nothing is downloaded and imageLocation stays null, which is what
  		// the edit screen then receives.
  		if (imageURL != null) {

  			imageLocation = Utility.downloadRdImageToCache(PantryFragment.context, imageURL, imageId);
  			
  			Log.d(this.fragment.TAG, " imageLocations is ******************************************** :" + imageLocation);
  		}
  		
  		
  		return null;
	}

	// after executing the code in the thread
	@Override
	protected final void onPostExecute(Object resultObject) {

		// Any exception from dismissing is swallowed so the edit screen still opens.
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}

		String itemName = ProductLookupService.shoppingFeed.getItemName();

		Log.d("ScanResultActivity", "starting EditItemActivity in create mode, item name is :" + itemName);
		Log.d("ScanResultActivity", "Image Location of downloaded file is  :" + imageLocation);
		Intent intent = new Intent(PantryFragment.context, EditItemActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("itemId", -1);
		bundle.putString("itemName",
				itemName);
		bundle.putLong("categoryId", 24);
		bundle.putString("categoryName", "Custom");
		bundle.putString("mode", "create");
		bundle.putBoolean("fromPantry", true);
		bundle.putString("from", "scan");

		bundle.putString("barcodeType", this.fragment.barcodeType);
		bundle.putString("barcodeValue", this.fragment.barcodeValue);
		bundle.putString("isInList", "N");
		bundle.putString("imageId", imageId);
		bundle.putString("imageLocation", imageLocation);
		bundle.putString("type", "add");
		bundle.putLong("pantryId", this.fragment.pantryId);
		bundle.putBoolean("addToPantry", true);
		bundle.putBoolean("hideListProperties", true);
		EditItemVO editItemVO = new EditItemVO();
		editItemVO.setItemName(itemName);
		editItemVO.setItemId(-1);
		editItemVO.setBarcodeTxt(this.fragment.barcodeValue);
		editItemVO.setBarcodeType(this.fragment.barcodeType);
		editItemVO.setInList("N");
		editItemVO.setPhotoLocation(imageLocation);
		editItemVO.setHasPhoto("Y");
		editItemVO.setCategoryId(24);
		editItemVO.setCategoryNm("");

		bundle.putSerializable("editItemVO", editItemVO);

		intent.putExtras(bundle);
		// The edit screen's result returns to the host activity with request code 2015.
		this.fragment.getActivity().startActivityForResult(intent, 2015);

	}

}
