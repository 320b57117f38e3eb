/*
 * Handles the photo popup menu for one cart item, with three choices: take a camera picture, pick
 * one from the gallery, or open ImageSearchActivity. Each choice starts an activity from the
 * hosting activity under its own request code: 101 for camera, 100 for gallery and 99 for image
 * search. The camera and gallery choices leave the item id in the fragment's selectedItemId,
 * because their intents carry no item id. Image search passes the id and name as extras instead.
 * Image search runs only when the stored "plc" preference is true; otherwise an upgrade dialog is
 * shown. Every choice first marks the fragment's page as active.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;

import java.io.File;
import java.util.Map;

public final class PhotoMenuItemClickListener2 implements PopupMenu.OnMenuItemClickListener {
	private ShoppingListFragment fragment;
	private final CartVO cart;

	public PhotoMenuItemClickListener2(ShoppingListFragment frag, final CartVO cartItem) {
		this.fragment = frag;
		this.cart = cartItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		
		((ShoppingListMainActivity)fragment.getActivity()).setActivePosition(fragment.position);
		
		switch (item.getItemId()) {
			case R.id.add_photo_camera_context_item:
			{
				// The item id is recorded on the fragment before the camera starts, since the
				// capture intent carries no item id.
				fragment.selectedItemId = cart.getItemId();
		
				String itemIdStr = Long.toString(cart.getItemId());
				
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, itemIdStr);
				values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

				Map photoMap = null;
				File captureFile = null;
				// Only a map whose resultCode is 1 counts as success; its file and relativePath
				// entries are then used.
				photoMap = Utility.createImageFileEntry(fragment.context,itemIdStr);
				if (photoMap != null)
				{
					if (((Integer)photoMap.get("resultCode")) == 1)
					{
						fragment.imageFile = (File)photoMap.get("file");
						captureFile = fragment.imageFile;
						fragment.imageLocation = (String) photoMap.get("relativePath");
						// The photo path is set on the cart item now, before any capture result
						// comes back.
						cart.setPhotoLocation(fragment.imageLocation);
					}
				}
				// The camera is started only with a file created by this call.
				if (captureFile != null)
				{
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT makes the camera app write the full image to captureFile rather
					// than returning it in the result.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
					cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					fragment.getActivity().startActivityForResult(cameraIntent, 101);
				}
				// This branch returns false, while the gallery and image-search branches return
				// true.
				return false;
			}
			case R.id.add_photo_gallery_context_item:
			{
				fragment.selectedItemId = cart.getItemId();
				// ACTION_PICK over external image content lets the user choose an existing
				// picture, returned under request code 100.
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				fragment.getActivity().startActivityForResult(i, 100);
				return true;
			}	
			case R.id.add_photo_image_search_item:
			{
				
				// The premium flag is reread from preferences here, which also refreshes the
				// fragment's cached value.
				fragment.premiumApp = fragment.prefs.getBoolean("plc", false);
				
				if(!fragment.premiumApp)
		        {
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
		            gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
		        }
				else
				{
					Intent imageSearchIntent = new Intent(fragment.context, ImageSearchActivity.class);
					Bundle extras = new Bundle();
					// Item id and name reach the search screen as the extras itemId and itemName.
					extras.putLong("itemId", cart.getItemId());
					extras.putString("itemName", cart.getItemName());
					imageSearchIntent.putExtras(extras);
					fragment.getActivity().startActivityForResult(imageSearchIntent, 99);
				}
				return true;
			}
			default:
			return false;
		}
	}
}
