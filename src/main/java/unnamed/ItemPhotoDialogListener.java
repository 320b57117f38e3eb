/*
 * Acts on a choice from an item's photo dialog by index: 1 picks from the gallery, 0 captures with
 * the camera, 2 opens image search. Any other index only records the position. Every launch goes
 * through the fragment's activity with startActivityForResult, using request codes 100, 99 and 101
 * for pick, search and capture. These distinct codes let the activity's result callback tell the
 * launches apart. Gallery and camera store the item's id in fragment.selectedItemId before
 * launching. Image search instead passes the item's id and name as extras.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.EditItemVO;

import java.io.File;
import java.util.Map;

public final class ItemPhotoDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The item the photo is for; its id names the capture file and its photo location is updated.
	 */
	private final EditItemVO item;
	private ItemViewFragment fragment;
	
	public ItemPhotoDialogListener(ItemViewFragment fragment, EditItemVO item){
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		// Runs before the switch, so the fragment's position reaches the activity whatever index
		// was chosen.
		ItemViewMainActivity activity = (ItemViewMainActivity) fragment.getActivity();
		activity.setActivePosition(this.fragment.position);
		
		switch (id) {
		case 1:
			this.fragment.selectedItemId = item.getItemId();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_PICK);
			fragment.getActivity().startActivityForResult(intent, 100);
			break;
		case 0:
			this.fragment.selectedItemId = item.getItemId();
			// The title is the item id in decimal, for example item 42 gives "42", and is also
			// passed to the file helper.
			String imageFileTitle = Long.toString(item.getItemId());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, imageFileTitle);
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

			// Cleared first so the check below sees only a file created for this choice.
			this.fragment.imageFile = null;
			// Only a non-null map whose resultCode is 1 supplies the file and relative path. The
			// item's photo location is set to that path before the camera runs.
			Map<String, Object> fileEntry = Utility.createImageFileEntry(this.fragment.context, imageFileTitle);
			if (fileEntry != null && ((Integer)fileEntry.get("resultCode")) == 1) {
				this.fragment.imageFile = (File) fileEntry.get("file");
				this.fragment.imageLocation = (String) fileEntry.get("relativePath");
				this.item.setPhotoLocation(this.fragment.imageLocation);
			}

			// Only an imageFile created for this item lets the camera start.
			if (this.fragment.imageFile != null) {
				Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
				// A file URI from the created file is passed as EXTRA_OUTPUT, asking the camera
				// app to write its picture there.
				Uri imageUri2 = Uri.fromFile(this.fragment.imageFile);
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
				intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

				fragment.getActivity().startActivityForResult(intent2, 101);
			}
			break;
		case 2:
            // The flag is re-read from preferences on every choice and defaults to false when
            // absent.
            this.fragment.premiumApp = this.fragment.prefs.getBoolean("plc", false);
			
			// Without the flag a dialog fragment is shown and the break ends the choice without
			// starting the search.
			if (this.fragment.premiumApp == false) {
				FragmentManager fm = this.fragment.context.getSupportFragmentManager();
				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
				break;
			}

			// An explicit intent to ImageSearchActivity, carrying the item's id and name as
			// extras.
			Intent searchImageIntent = new Intent(this.fragment.context, ImageSearchActivity.class);
			Bundle imageSearchExtras = new Bundle();
			imageSearchExtras.putLong("itemId", item.getItemId());
			imageSearchExtras.putString("itemName", item.getItemName());
			searchImageIntent.putExtras(imageSearchExtras);

			fragment.getActivity().startActivityForResult(searchImageIntent, 99);
		}
	}
}
