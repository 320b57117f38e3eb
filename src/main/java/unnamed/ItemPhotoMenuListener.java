/*
 * Acts on an item photo popup menu choice by menu item id: gallery pick, camera capture or image
 * search. Each choice first stores the fragment's position on the activity. Gallery and camera
 * also record the item's id in fragment.selectedItemId. Launches go through the fragment's
 * activity with request codes 100, 101 and 99, which let its result callback tell them apart. The
 * return value tells the popup whether the click was consumed: gallery and image search return
 * true, while camera and unknown ids return false.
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
import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.R;
import com.ixnonix.model.EditItemVO;

import java.io.File;
import java.util.Map;

public final class ItemPhotoMenuListener implements PopupMenu.OnMenuItemClickListener {
	/**
	 * The item this menu belongs to; the parameter of onMenuItemClick shadows the name, so the
	 * item is reached as this.item.
	 */
	private final EditItemVO item;
	private ItemViewFragment fragment;
	
	public ItemPhotoMenuListener(ItemViewFragment fragment, EditItemVO item){
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		
		// Done before the switch, so even unmatched menu ids update the position.
		ItemViewMainActivity activity = (ItemViewMainActivity) fragment.getActivity();
		activity.setActivePosition(this.fragment.position);
		
		switch (item.getItemId()) {
			case R.id.pick_from_gallery_item:
				this.fragment.selectedItemId = this.item.getItemId();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				fragment.getActivity().startActivityForResult(intent, 100);
				return true;
			case R.id.take_picture_item:
				this.fragment.selectedItemId = this.item.getItemId();
				// The item id in decimal names the file, for example 42 gives "42".
				String imageFileTitle = Long.toString(this.item.getItemId());
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, imageFileTitle);
				values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

				// Reset so that only a file created by this call passes the check below.
				this.fragment.imageFile = null;
				// Only a non-null map with resultCode 1 provides the file and relative path. The
				// item's photo location is set to that path before capture.
				Map<String, Object> fileEntry = Utility.createImageFileEntry(this.fragment.context, imageFileTitle);
				if (fileEntry != null && ((Integer)fileEntry.get("resultCode")) == 1) {
					this.fragment.imageFile = (File) fileEntry.get("file");
					this.fragment.imageLocation = (String) fileEntry.get("relativePath");
					this.item.setPhotoLocation(this.fragment.imageLocation);
				}

				// The camera opens only with the file created for this item.
				if (this.fragment.imageFile != null) {
					Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
					// The file's URI is handed to the camera as EXTRA_OUTPUT so it writes the full
					// image there.
					Uri imageUri2 = Uri.fromFile(this.fragment.imageFile);
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

					fragment.getActivity().startActivityForResult(intent2, 101);
				}
				// the camera choice is reported as not consumed
				break;
			case R.id.image_search_item:
                // Read fresh from preferences each time, false when the key is absent.
                this.fragment.premiumApp = this.fragment.prefs.getBoolean("plc", false);

                // Without the flag a dialog fragment is shown instead, and the click still counts
                // as consumed.
                if (this.fragment.premiumApp == false) {
                    FragmentManager fm = this.fragment.context.getSupportFragmentManager();
                    GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
                    gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
                    return true;
                }

				// An explicit intent to ImageSearchActivity carrying the item's id and name.
				Intent searchImageIntent = new Intent(this.fragment.context, ImageSearchActivity.class);
				Bundle imageSearchExtras = new Bundle();
				imageSearchExtras.putLong("itemId", this.item.getItemId());
				imageSearchExtras.putString("itemName", this.item.getItemName());
				searchImageIntent.putExtras(imageSearchExtras);

				fragment.getActivity().startActivityForResult(searchImageIntent, 99);
				return true;
		}
		return false;
	}
}
