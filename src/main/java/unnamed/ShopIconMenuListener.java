/*
 * Handles the shop-icon popup menu. The camera, library and web-search items launch their screens
 * with request codes 4, 100 and 99, and the camera first records a destination file on the
 * activity. The method returns true for a handled item. It returns false for unknown items, and
 * for web search when a non-premium install gets the upgrade dialog instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditShoppingListActivity;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.R;

import java.io.File;
import java.util.Map;

public final class ShopIconMenuListener implements PopupMenu.OnMenuItemClickListener {

	private EditShoppingListActivity activity;

	public ShopIconMenuListener(EditShoppingListActivity shoppingListActivity) {
		activity = shoppingListActivity;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.use_camera:
			ErrorReporter
					.report("EditShoppingListActivity: Shop Icon Use Camera");
			// take image from camera

			String title = "";
			// An unsaved list has id 0, so the file title uses getNextSequence("list") in its
			// place, e.g. shop_42 when that returns 42.
			if (activity.shoppingListEditVO.getListId() == 0) {
				title = "shop_"
						+ Long.toString(activity.shoppingListDAO
								.getNextSequence("list"));
			} else {
				title = "shop_"
						+ Long.toString(activity.shoppingListEditVO.getListId());
			}

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, title);
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
			Map<String, Object> fileEntryMap = Utility.createImageFileEntry(
					activity.context, title);
			// A null map, or a resultCode other than 1, leaves the activity's image file, location
			// and photo path unchanged.
			if (fileEntryMap != null) {
				int resultCode = (Integer) fileEntryMap.get("resultCode");
				if (resultCode == 1) {
					activity.imageFile = (File) fileEntryMap.get("file");
					activity.imageLocation = (String) fileEntryMap
							.get("relativePath");
					activity.shoppingListEditVO
							.setPhotoLocation(activity.imageLocation);
				}
			}

			// The capture starts only when an image file is known. EXTRA_OUTPUT makes the camera
			// app save the full picture there.
			if (activity.imageFile != null) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(activity.imageFile));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

				Log.d(activity.TAG, " image absolute path is : "
						+ activity.imageFile.getAbsolutePath() + ", path is :"
						+ activity.imageFile.getPath());
				activity.startActivityForResult(intent, 4);
			}

			// true is returned even when no camera launch took place.
			return true;
		case R.id.picked_from_library:
			ErrorReporter
					.report("EditShoppingListActivity: Shop icon Picked From Library");

			Intent intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 100);

			return true;
		case R.id.web_search:
			if (activity.premiumApp) {
				ErrorReporter
						.report("EditShoppingListActivity: Shop Icon Web Search");

				Intent intent2 = new Intent(activity.context,
						ImageSearchActivity.class);
				Bundle args = new Bundle();
				Log.d(activity.TAG,
						"Shop List id is :" + activity.shoppingListEditVO.getListId()
								+ ", itemName is :"
								+ activity.shoppingListEditVO.getName());
				// The search gets the list id and the typed list name plus " logo", e.g. "Corner
				// Deli" is sent as "Corner Deli logo".
				args.putLong("itemId", activity.shoppingListEditVO.getListId());
				args.putString("itemName", activity.listNameEditText.getText()
						.toString() + " logo");
				intent2.putExtras(args);
				activity.startActivityForResult(intent2, 99);
			} else {
				// The cast requires the activity's context to be a FragmentActivity to get the
				// support fragment manager.
				FragmentActivity activity2 = (FragmentActivity) activity.context;

				FragmentManager fm = activity2.getSupportFragmentManager();
				GKPowerPackDialogFragment alertDialog = new GKPowerPackDialogFragment(
						"Web image search feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
				alertDialog.show(fm, "gkPowerPackDialogFragment");
				// false marks the click as not handled, because only the upgrade dialog was shown.
				return false;
			}

			return true;
		default:
			return false;
		}
	}
	
}
