/*
 * Handles the choice made in a photo dialog for one pantry item: index 0 takes a photo with the
 * camera, 1 picks one from the gallery, and 2 opens a web image search that only premium users may
 * reach. Every choice first marks this fragment's page as the active one in the pager activity.
 * Camera and gallery choices store the item id in the fragment's shared selectedItemId, and all
 * three launch through the host activity, so results return there with request codes 101, 100 and
 * 99.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.FragmentManager;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.model.PantryVO;

import java.io.File;
import java.util.Map;

public final class ImageDialogListener implements DialogInterface.OnClickListener {
	private PantryFragment fragment;
	
    private final PantryVO vo;

    public ImageDialogListener(PantryFragment fragment0, PantryVO vo) {
    	this.fragment = fragment0;
        this.vo = vo;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int item) {
    	
    	((PantryViewPagerActivity)this.fragment.getActivity()).setActivePosition(this.fragment.position);
    	
        // Indices other than 0 to 2 launch nothing, though the active position is already set.
        switch (item) {
        case 0:
        		this.fragment.selectedItemId = vo.getItemId();
				String title = Long.toString(vo.getItemId());
				ContentValues values = new ContentValues();
				values.put(Media.TITLE, title);
				values.put(Media.DESCRIPTION,"Image capture by camera");
				// Cleared first so a file from an earlier capture is never handed to the camera
				// when this one fails.
				this.fragment.imageFile = null;
				Map imageFileEntry = Utility.createImageFileEntry(PantryFragment.context, title);
				// Only resultCode 1 sets imageFile and imageLocation. Otherwise imageFile stays null
				// and imageLocation keeps its earlier value. A non-null map must hold resultCode as an Integer.
				if (imageFileEntry != null && (Integer) imageFileEntry.get("resultCode") == 1) {
					this.fragment.imageFile = (File) imageFileEntry.get("file");
					this.fragment.imageLocation = (String) imageFileEntry.get("relativePath");
					vo.setPhotoLocation(this.fragment.imageLocation);
				}
				// The camera app writes the full image to this file URI instead of returning only
				// a thumbnail.
				if (this.fragment.imageFile!= null) {
					Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.fragment.imageFile));
					i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					this.fragment.getActivity().startActivityForResult(i, 101);
				}

                break;
        case 1:
				this.fragment.selectedItemId = vo.getItemId();
				
				Intent intent = new Intent(Intent.ACTION_PICK);
             	intent.setType("image/*");
             	this.fragment.getActivity().startActivityForResult(intent, 100);	             

                break;
        case 2:
				// Reread from the "plc" preference (false when absent) on every choice, so the
				// gate follows the stored value.
				this.fragment.premiumApp = this.fragment.prefs.getBoolean("plc", false);
				
				if (!this.fragment.premiumApp) {
					FragmentManager frgManager = PantryFragment.context.getSupportFragmentManager();
					String description = "Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
					GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
					gkPowerPackDialogFragment.show(frgManager, "gkPowerPackDialogFragment");
					return;
				}

				Intent intent2 = new Intent(PantryFragment.context, ImageSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("itemId", vo.getItemId());
				bundle.putString("itemName", vo.getItemName());
				intent2.putExtras(bundle);
				this.fragment.getActivity().startActivityForResult(intent2, 99);

                break;
        }
 }
   
}
