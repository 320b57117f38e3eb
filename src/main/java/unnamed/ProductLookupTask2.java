/*
 * After a product lookup, this task takes a new item sequence value, downloads the product image
 * into the cache and opens the edit screen in create mode. The lookup result is read from the
 * static ProductLookupService.shoppingFeed, so that must be filled before execute. A
 * non-cancelable progress dialog covers the background step, and the edit screen gets the data
 * both as bundle extras and as a serialized EditItemVO.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.services.ProductLookupService;

public final class ProductLookupTask2 extends AsyncTask<Object, Void, Object> {
	private ShoppingListFragment fragment;
	private ProgressDialog progressDialog = null;

	private String imageId = null;
	private String imageLocation = null;

	private ProductLookupTask2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	ProductLookupTask2(ShoppingListFragment fragment, byte marker) {
		this(fragment);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(fragment.context);

		progressDialog.setMessage("Fetching product details.. please wait.");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	@Override
	protected Object doInBackground(Object... params) {

		ShoppingListDao categoryDAO = DatabaseManager
				.getCategoryDao(fragment.context);
		// The next value of the item sequence names the image, and it is taken even when there is
		// no image URL.
		imageId = Long.toString(categoryDAO.getNextSequence("item"));

		String imageURL = ProductLookupService.shoppingFeed.getImageURL();

		// With no image URL, imageLocation stays null and the edit screen receives a null
		// location.
		if (imageURL != null) {
			imageLocation = Utility.downloadRdImageToCache(fragment.context,
					imageURL, imageId);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		// Any exception from dismissing is swallowed, so the edit screen still opens.
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}

		String itemName = ProductLookupService.shoppingFeed.getItemName();

		Intent intent = new Intent(fragment.context, EditItemActivity.class);
		Bundle bundle = new Bundle();
		// Item id -1 and category 24 are passed both here and in the EditItemVO below, so the two
		// must be changed together.
		bundle.putLong("itemId", -1);
		bundle.putLong("listId", fragment.listId);
		bundle.putString("itemName", itemName);
		bundle.putLong("categoryId", 24);
		bundle.putString("categoryName", "Custom");
		bundle.putString("mode", "create");
		bundle.putString("from", "shoppingList");
		bundle.putString("barcodeType", fragment.barcodeType);
		bundle.putString("barcodeValue", fragment.barcodeValue);
		bundle.putString("isInList", "N");
		bundle.putString("imageId", imageId);
		bundle.putString("imageLocation", imageLocation);
		bundle.putString("type", "add");
		bundle.putBoolean("hideListProperties", false);

		// Get the data out into vo
		EditItemVO editItemVO = new EditItemVO();

		editItemVO.setItemName(itemName);
		editItemVO.setItemId(-1L);
		editItemVO.setBarcodeTxt(fragment.barcodeValue);
		editItemVO.setBarcodeType(fragment.barcodeType);
		editItemVO.setInList("N");
		editItemVO.setShoppingListId(fragment.listId);
		editItemVO.setPhotoLocation(imageLocation);
		editItemVO.setHasPhoto("Y");
		editItemVO.setCategoryId(24L);
		editItemVO.setCategoryNm("");

		bundle.putSerializable("editItemVO", editItemVO);

		intent.putExtras(bundle);
		// The result returns to the fragment's activity under request code 2015.
		fragment.getActivity().startActivityForResult(intent,
				2015);
	}

}
