/*
 * Handles the photo popup menu for one pantry item with the same three actions as the dialog
 * version: camera capture, gallery pick, and a premium-only web image search. Before acting it
 * marks this fragment's page as active in the pager activity. Capture and gallery store the item
 * id in the fragment's shared selectedItemId; launches go through the host activity with request
 * codes 101, 100 and 99, and capture also writes the new relative path into the item's photo
 * location before the camera runs.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.R;
import com.ixnonix.model.PantryVO;

import java.io.File;
import java.util.Map;

public final class ImageMenuListener implements PopupMenu.OnMenuItemClickListener {
	private PantryFragment fragment;
	
    private final PantryVO vo;

    public ImageMenuListener(PantryFragment fragment0, PantryVO vo) {
    	this.fragment = fragment0;
        this.vo = vo;
    }

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		
		((PantryViewPagerActivity)this.fragment.getActivity()).setActivePosition(this.fragment.position);
		
		// Menu ids other than the three image items fall through and return false, meaning the
		// click is not consumed.
		switch (menuItem.getItemId()) {
	         //respond to menu item selection
			case R.id.item_list_image_popup_capture:

				this.fragment.selectedItemId = vo.getItemId();
				String title = Long.toString(vo.getItemId());
				ContentValues values = new ContentValues();
				values.put(Media.TITLE, title);
				values.put(Media.DESCRIPTION,"Image capture by camera");
				Map imageFileEntry = Utility.createImageFileEntry(PantryFragment.context, title);
				// Only resultCode 1 counts as success. Otherwise imageFile stays null and
				// imageLocation keeps whatever it held before. A non-null map must carry resultCode
				// as an Integer, or unboxing fails.
				this.fragment.imageFile = null;
				if (imageFileEntry != null && (Integer) imageFileEntry.get("resultCode") == 1) {
					this.fragment.imageFile = (File) imageFileEntry.get("file");
					this.fragment.imageLocation = (String) imageFileEntry.get("relativePath");
					vo.setPhotoLocation(this.fragment.imageLocation);
				}
				// No camera launch when file creation did not succeed; the click then ends
				// silently.
				if (this.fragment.imageFile!= null) {
					Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.fragment.imageFile));
					i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					this.fragment.getActivity().startActivityForResult(i, 101);
				}

				return false;
			case R.id.item_list_image_popup_gallery:

				this.fragment.selectedItemId = vo.getItemId();
				
				Intent intent = new Intent(Intent.ACTION_PICK);
              	intent.setType("image/*");
              	this.fragment.getActivity().startActivityForResult(intent, 100);	             

				return true;

			case R.id.item_list_image_popup_web:

				// Premium status is read fresh from the "plc" preference, defaulting to false, and
				// cached on the fragment.
				this.fragment.premiumApp = this.fragment.prefs.getBoolean("plc", false);
				
				if (!this.fragment.premiumApp) {
					FragmentManager frgManager = PantryFragment.context.getSupportFragmentManager();
					String description = "Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
					GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
					gkPowerPackDialogFragment.show(frgManager, "gkPowerPackDialogFragment");
					// Returning true here marks the click handled even though only the upgrade
					// dialog appeared.
					return true;
				}

				// The search screen receives the item id and name; its result arrives at the
				// activity under request code 99.
				Intent intent2 = new Intent(PantryFragment.context, ImageSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("itemId", vo.getItemId());
				bundle.putString("itemName", vo.getItemName());
				intent2.putExtras(bundle);
				this.fragment.getActivity().startActivityForResult(intent2, 99);

				return true;
		}
		
		return false;
	}

}
