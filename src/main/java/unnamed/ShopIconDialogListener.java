/*
 * Acts on the choice made in the shop-icon dialog, by position. 0 launches the camera into a file
 * recorded on the activity, and 1 launches the gallery picker. 2 opens web image search for
 * premium installs and an upgrade dialog for others. The launches use request codes 4, 100 and 99.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.ixnonix.EditShoppingListActivity;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;

import java.io.File;
import java.util.Map;

public final class ShopIconDialogListener implements DialogInterface.OnClickListener {

	private EditShoppingListActivity activity;

	public ShopIconDialogListener(EditShoppingListActivity shoppingListActivity) {
		activity = shoppingListActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ErrorReporter
					.report("EditShoppingListActivity: Shop Icon Use Camera");
			// take image from camera

			String title = "";
			// An unsaved list has id 0, so the title takes getNextSequence("list") instead, e.g.
			// shop_42 when that returns 42.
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
			// The activity's file, location and photo path are set only when the map exists and
			// its resultCode is 1.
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

			// The camera launches only when the activity holds an image file. EXTRA_OUTPUT tells
			// the camera app to write the full picture to that file.
			if (activity.imageFile != null) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(activity.imageFile));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

				Log.d(activity.TAG, " image absolute path is : "
						+ activity.imageFile.getAbsolutePath() + ", path is :"
						+ activity.imageFile.getPath());
				activity.startActivityForResult(intent, 4);
			}

			break;
		case 1:
			ErrorReporter
					.report("EditShoppingListActivity: Shop icon Picked From Library");

			Intent intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 100);

			break;
		case 2:
			if (activity.premiumApp) {
				ErrorReporter
						.report("EditShoppingListActivity: Shop Icon Web Search");

				Intent intent2 = new Intent(activity.context,
						ImageSearchActivity.class);
				Bundle args = new Bundle();
				Log.d(activity.TAG,
						"item id is :" + activity.shoppingListEditVO.getListId()
								+ ", itemName is :"
								+ activity.shoppingListEditVO.getName());
				args.putLong("itemId", activity.shoppingListEditVO.getListId());
				// The search receives the list id and the typed name plus " logo", e.g. "Corner
				// Deli" becomes "Corner Deli logo".
				args.putString("itemName", activity.listNameEditText.getText()
						.toString() + " logo");
				intent2.putExtras(args);
				activity.startActivityForResult(intent2, 99);
			} else {
				// The activity's context must be a FragmentActivity to reach the support fragment
				// manager.
				FragmentActivity activity2 = (FragmentActivity) activity.context;

				FragmentManager fm = activity2.getSupportFragmentManager();
				GKPowerPackDialogFragment alertDialog = new GKPowerPackDialogFragment(
						"Web image search feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
				alertDialog.show(fm, "gkPowerPackDialogFragment");
			}

			break;
		}
	}
	
}
