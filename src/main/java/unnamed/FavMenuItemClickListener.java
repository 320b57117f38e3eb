/*
 * Handles the image entries of a favourite item's popup menu: pick from the gallery, take a photo,
 * or open ImageSearchActivity. Each launch uses startActivityForResult with its own request code
 * (100, 101, 99), so the activity's result handling can tell them apart. The two image branches
 * record the item in activity.selectedItemId; the search branch passes the id as an extra instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.FavViewActivity;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.R;
import com.ixnonix.model.FavVO;

import java.io.File;
import java.util.Map;

public final class FavMenuItemClickListener implements PopupMenu.OnMenuItemClickListener{

	private FavViewActivity activity;
	private final FavVO favVo;

	public FavMenuItemClickListener(FavViewActivity activity, FavVO favVo) {
		this.activity = activity;
		this.favVo = favVo;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.fav_image_media_pick:
			// Stored before launching so the later result can be tied to this item.
			activity.selectedItemId = favVo.getItemId();
        	
	    	Intent i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");
			activity.startActivityForResult(i, 100);
    		
			return true;
		case R.id.fav_image_take:
			activity.selectedItemId = favVo.getItemId();
        	// The item id doubles as the image file name, e.g. item 42 gives "42".
        	String fileName = Long.toString(favVo.getItemId());
        	
        	ContentValues contentValues = new ContentValues();
        	contentValues.put(MediaStore.Images.Media.TITLE, fileName);
        	contentValues.put(MediaStore.Images.Media.DESCRIPTION,
        	"Image capture by camera");
        	
        	// Cleared first so a file from an earlier capture is not reused if creating the entry
        	// fails.
        	activity.imageFile = null;
        	Map<String,Object> results = Utility.createImageFileEntry(activity.context, fileName);
        	// Only resultCode 1 counts as success; the map then holds the File and its relative
        	// path, and the path also becomes the item's photo location.
        	if (results != null && ((Integer)results.get("resultCode")).intValue() == 1) {
			    activity.imageFile = (File) results.get("file");
			    activity.imageLocation  = (String) results.get("relativePath");
			    favVo.setPhotoLocation(activity.imageLocation);
        	}
        
        	// The camera starts only if a file exists; EXTRA_OUTPUT asks the camera app to write
        	// the image to it.
        	if (activity.imageFile != null) {
	        	Intent startCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        	startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));        
	        	startCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
	        	activity.startActivityForResult(startCameraIntent, 101);
        	}
			// Returns false whether or not the camera started.
			return false;

		case R.id.fav_image_search:

			Intent startImageSearch = new Intent(activity.context, ImageSearchActivity.class);
			Bundle b = new Bundle();
			// The search screen reads these under the keys itemId and itemName.
			b.putLong("itemId", favVo.getItemId());
			b.putString("itemName",favVo.getItemName());
			startImageSearch.putExtras(b);
        	activity.startActivityForResult(startImageSearch, 99);
			
			return true;
			
		// Unknown menu ids are reported as not handled.
		default:
			return false;	
		}
	}

}
