/*
 * Handles the choice made in an item photo dialog. Index 0 takes a camera photo into a new file, 1
 * picks from the gallery, and 2 opens image search for premium users or shows an upgrade dialog
 * otherwise. Each path keeps the item id on the fragment or passes it in the intent. It then
 * starts an activity for result from the fragment's activity, so that activity's result handling
 * must match request codes 101, 100 and 99.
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
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;

import java.io.File;
import java.util.Map;

public final class ItemPhotoDialogListener2 implements DialogInterface.OnClickListener {

	private final CartVO vo;
	private ShoppingListFragment fragment;

	public ItemPhotoDialogListener2(ShoppingListFragment fragment, CartVO vo) {
		this.fragment = fragment;
		this.vo = vo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        ((ShoppingListMainActivity)fragment.getActivity()).setActivePosition(fragment.position);

        switch (which) {
        case 0:
            // The camera intent carries only the output file, so the item id is kept on the
            // fragment.
            fragment.selectedItemId = vo.getItemId();
            String imgFileName = Long.toString(vo.getItemId());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, imgFileName);
            values.put(MediaStore.Images.Media.DESCRIPTION,
                    "Image capture by camera");
            // Cleared first, so a file left from an earlier attempt cannot start the camera if
            // this attempt fails.
            fragment.imageFile = null;
            Map imageFileResult = Utility.createImageFileEntry(
                    fragment.context, imgFileName);
            // Only resultCode 1 counts as success. On a null map or any other code, imageFile
            // stays null.
            if (imageFileResult != null) {
                int resultCode = ((Integer) imageFileResult
                        .get("resultCode")).intValue();
                if (resultCode == 1) {
                    fragment.imageFile = (File) imageFileResult
                            .get("file");
                    fragment.imageLocation = (String) imageFileResult
                            .get("relativePath");
                    // The cart item's photo location is set as soon as the file exists, before any
                    // photo is taken.
                    vo.setPhotoLocation(fragment.imageLocation);
                }
            }

            // The camera starts only with the file created by this call.
            if (fragment.imageFile != null) {
                Intent intent = new Intent(
                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this file URI rather than returning it in
                // the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(fragment.imageFile));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                fragment.getActivity().startActivityForResult(intent,
                        101);
            }

            break;

        case 1:
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The gallery intent carries no item id, so it is kept on the fragment.
            fragment.selectedItemId = vo.getItemId();

            fragment.getActivity().startActivityForResult(i,
                    100);

            break;
            
            //Web Search Pressed
        case 2:

    		//check if its Pro
    		fragment.premiumApp = fragment.prefs.getBoolean("plc", false);

    		// Reading the preference on each press updates the fragment's premiumApp flag; a
    		// missing key counts as not premium.
    		if(!fragment.premiumApp){
                FragmentManager fm = fragment.context.getSupportFragmentManager();
                String message = "Syncing, sharing & cloud backup feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";


                GKPowerPackDialogFragment powerPackDialogFragment = new GKPowerPackDialogFragment(message);
                powerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");

    			// Returning here skips the search, so non-premium users get only the upgrade
    			// dialog.
    			return;
    		}
    		else
    		{
		 		  Intent searchIntent = new Intent(fragment.context, ImageSearchActivity.class);
		 		 
		 		  Bundle bundle = new Bundle();
		 		  // The search activity gets the item id and name in its extras rather than from
		 		  // fragment state.
		 		  bundle.putLong("itemId", vo.getItemId());
		 		  bundle.putString("itemName", vo.getItemName());
		 		  searchIntent.putExtras(bundle);
		 		 
				  fragment.getActivity().startActivityForResult(searchIntent, 99);
	 		 
    		}
    	
            break;

            
        // Any other index does nothing.
        default:
            break;
        }
    
    
	}

}
