/*
 * Acts on the image source picked for a favourites item. Index 0 starts the camera, writing to a
 * file made by Utility. Index 1 opens a gallery picker, and index 2 opens ImageSearchActivity with
 * the item's id and name. Request codes 101, 100 and 99 let the activity tell the three results
 * apart. The camera and gallery choices store the item id in activity.selectedItemId first, since
 * their results carry no item id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixnonix.FavViewActivity;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.model.FavVO;

import java.io.File;
import java.util.Map;

public final class ImageSourceDialogListener implements
		DialogInterface.OnClickListener {
	private FavViewActivity activity;

	private final FavVO item;

	public ImageSourceDialogListener(FavViewActivity activity, FavVO item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.selectedItemId = item.getItemId();

			// The item id, not a clock value, names both the media title and the image file.
			String timeStamp = Long.toString(item.getItemId());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, timeStamp);
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"Image capture by camera");

			// The map carries resultCode, file and relativePath; resultCode 1 marks a file that
			// was created.
			Map map = Utility.createImageFileEntry(activity.context, timeStamp);
			// Cleared first so a failed file entry cannot reuse an earlier file; the camera is
			// launched only when a new file was set.
			activity.imageFile = null;

			if (map != null && (Integer) map.get("resultCode") == 1) { // success
				activity.imageFile = (File) map.get("file");
				activity.imageLocation = (String) map.get("relativePath");

				// The item's photo location is set to the new relative path before the capture
				// runs.
				item.setPhotoLocation(activity.imageLocation);
			}

			if (activity.imageFile != null) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(activity.imageFile));
				intent.putExtra(
						MediaStore.EXTRA_VIDEO_QUALITY, 0);
				activity.startActivityForResult(intent, 101);
			}
		} else if (which == 1) {
			activity.selectedItemId = item.getItemId();

			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			
			activity.startActivityForResult(intent, 100);
		} else if (which == 2) {

			Intent googleSearch = new Intent(activity.context,
					ImageSearchActivity.class);
			Bundle countArgs = new Bundle();
			countArgs.putLong("itemId", item.getItemId());
			countArgs.putString("itemName", item.getItemName());
			googleSearch.putExtras(countArgs);
			activity.startActivityForResult(googleSearch, 99);
		}
	}
}
