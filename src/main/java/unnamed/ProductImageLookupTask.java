/*
 * Runs after a product lookup. It shows a blocking progress dialog, downloads the looked-up
 * product image into the cache on a worker thread, then opens the item editor in create mode,
 * pre-filled from the lookup. The image id and local path are fields because doInBackground writes
 * them and onPostExecute, on the UI thread, reads them. Product name and image URL come from the
 * static ProductLookupService.shoppingFeed, so that feed must be filled before the task runs;
 * barcode values come from the fragment.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixnonix.EditItemActivity;
import com.ixnonix.SlidingMenuListFragment;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.services.ProductLookupService;

public final class ProductImageLookupTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog = null;
	private String imageId = null, imageLocation = null;
	private SlidingMenuListFragment fragment;

	private ProductImageLookupTask(SlidingMenuListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Package-visible entry point; the byte argument is ignored and only the fragment is kept.
	 */
	ProductImageLookupTask(SlidingMenuListFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(fragment.context);
		progressDialog.setMessage("Fetching product details.. please wait.");
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss it while the download runs; onPostExecute
		// dismisses it.
		progressDialog.setCancelable(false);

		progressDialog.show();

	}

	@Override
	protected final Object doInBackground(Object... params) {
        ShoppingListDao shoppingDao = DatabaseManager.getCategoryDao(fragment.context);


		// The image is named after the item being edited when it has a real id; both -1 and 0
		// count as no item, and then the next "item" sequence value is used. For example, itemId
		// 42 gives "42".
		if (fragment.itemId != -1 && fragment.itemId != 0){
			imageId = Long.toString(fragment.itemId);
		} else {
			imageId = Long.toString(shoppingDao.getNextSequence("item"));
		}
		
		String remoteImageLocation = ProductLookupService.shoppingFeed.getImageURL();
		Logger.logInfo(fragment.TAG," imageURL is ******************************************** :"+remoteImageLocation);
		// With no image URL nothing is downloaded and imageLocation stays null, which is passed on
		// as is.
		if (remoteImageLocation != null) {
			imageLocation = Utility.downloadRdImageToCache(fragment.context,remoteImageLocation, imageId);	
			Logger.logInfo(fragment.TAG," imageLocations is ******************************************** :"+imageLocation);
		}
		
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Dismissal errors are swallowed so the editor still opens, for example when the dialog's
		// window is already gone.
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {

		}

		String productName = ProductLookupService.shoppingFeed.getItemName();
		String logTag = "ScanResultActivity";
		Logger.logInfo(logTag, "starting EditItemActivity in create mode, item name is :" + productName);
		Logger.logInfo(logTag, "Image Location of downloaded file is  :" + imageLocation);

		Intent editItemActivity = new Intent(fragment.context, EditItemActivity.class);
		Bundle editItemParms = new Bundle();
		// The same values go into bundle keys and into the serialized EditItemVO, so the editor
		// gets them both ways; -1 marks a new item.
		editItemParms.putLong("itemId", -1);
		editItemParms.putString("itemName", productName);
		editItemParms.putLong("categoryId", 24);
		editItemParms.putString("categoryName", "");
		editItemParms.putString("mode", "create");
		editItemParms.putString("from", "lookup");
		editItemParms.putString("barcodeType", fragment.barcodeType);
		editItemParms.putString("barcodeValue", fragment.barcodeValue);
		editItemParms.putString("isInList", "N");
		editItemParms.putString("imageId", imageId);
		editItemParms.putString("imageLocation", imageLocation);
		editItemParms.putBoolean("hideListProperties", true);

		EditItemVO vo = new EditItemVO();

		vo.setItemName(productName);
		vo.setItemId(-1L);
		vo.setBarcodeTxt(fragment.barcodeValue);
		vo.setBarcodeType(fragment.barcodeType);
		vo.setInList("N");
		vo.setPhotoLocation(imageLocation);
		vo.setHasPhoto("Y");
		vo.setCategoryId(24L);
		vo.setCategoryNm("");

		editItemParms.putSerializable("editItemVO", vo);

		editItemActivity.putExtras(editItemParms);
		// Started from the fragment, so the result comes back to the fragment with request code
		// 5001.
		fragment.startActivityForResult(editItemActivity, 5001);
	}
}
