/*
 * Runs the photo popup-menu choices for EditItemActivity. The choices are camera capture into a
 * file named after the item id, a library pick, or a web image search. Web search needs the "plc"
 * preference to be true and otherwise shows the upgrade dialog. Each launch is started for a
 * result with request codes 3, 100 and 99 respectively. A return of true marks the click as
 * handled, while the upgrade path and unknown ids return false.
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

import com.ixnonix.EditItemActivity;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.R;

import java.io.File;
import java.util.Map;

public final class PhotoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	private EditItemActivity activity;
	
	public PhotoMenuItemClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        case R.id.checkPhotoUseCamera:	
			ErrorReporter.log("EditItemActivity: Photo Used Camera");
			String fileName = null;
			// An id of 0 or -1 counts as an item with no id yet. One is drawn from the "item"
			// sequence and stored on editItemVO before the file is named, while an existing id of
			// 42 simply gives "42".
			if(activity.editItemVO.getItemId() == 0 || activity.editItemVO.getItemId() == -1){
				final long newItemId =  activity.shoppingListDAO.getNextSequence("item");
				activity.editItemVO.setItemId(newItemId);
				fileName = Long.toString(newItemId);
			}else{
				fileName = Long.toString(activity.editItemVO.getItemId());
			}	
        	ContentValues values = new ContentValues();
		    values.put(MediaStore.Images.Media.TITLE, fileName);
		    values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera"); 
		    
		    // The image fields change only when the map is non-null and its "resultCode" is 1.
		    // Otherwise activity.imageFile keeps any earlier value: the camera then starts with
		    // that older file, or not at all when the field is null.
		    final Map resultsMap = Utility.createImageFileEntry(activity.context, fileName);
			if(resultsMap != null){
				final int resultCode = (Integer) resultsMap.get("resultCode");
				if(resultCode == 1){
					activity.imageFile = (File)resultsMap.get("file"); 
					activity.imageLocation = (String)resultsMap.get("relativePath"); 
					activity.editItemVO.setPhotoLocation(activity.imageLocation);
				}
			}
				
			if(activity.imageFile != null){
			    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
			    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY , 0);
			    Log.d(activity.TAG, " image absolute path is : " +  activity.imageFile.getAbsolutePath() + ", path is :" + activity.imageFile.getPath());
				activity.startActivityForResult(intent, 3); 
			}
			// True is returned even when no file was available and the camera was not started.
			return true;

    	case R.id.checkPhotoUseLibrary:	
    		ErrorReporter.log("EditItemActivity: Photo Picked From Library");
			Intent intent1 = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    	activity.startActivityForResult(intent1, 100); 
	    	return true;
	    	
    	case R.id.checkPhotoUseWebSearch:
    		// premiumApp is refreshed from preferences on each choice, so a change made elsewhere
    		// takes effect the next time the menu is used.
    		activity.premiumApp = activity.prefs.getBoolean("plc", false);
    		
    		if (activity.premiumApp == false){
    			  final FragmentManager pmFragmentManager = ((FragmentActivity) activity.context).getSupportFragmentManager();
    			  final GKPowerPackDialogFragment gKPowerPackDialogFragment = new GKPowerPackDialogFragment("Web image search feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
    			  
    			  gKPowerPackDialogFragment.show(pmFragmentManager, "gkPowerPackDialogFragment");
    			  return false;
        	}else{
	        	ErrorReporter.log("EditItemActivity: Photo Web Search");
	        	final Intent intent2 = new Intent(activity.context, ImageSearchActivity.class);
	        	final Bundle bundle = new Bundle();
	        	Log.d(activity.TAG, "item id is :" + activity.editItemVO.getItemId()
					+ ", itemName is :" + activity.editItemVO.getItemName());
	        	bundle.putLong("itemId", activity.editItemVO.getItemId());
	        	// Sends the name currently typed in the edit field, which can differ from the
	        	// editItemVO name written to the log above.
	        	bundle.putString("itemName",  activity.itemNameEditText.getText().toString());
	        	intent2.putExtras(bundle);
	        	activity.startActivityForResult(intent2, 99); 
        	}	    	
	    	return true;
	    	
        default:
            return false;
        }
	    }

}
