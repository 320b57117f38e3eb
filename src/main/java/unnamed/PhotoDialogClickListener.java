/*
 * Acts on the photo-source dialog by choice position. Position 0 takes a camera photo and 1 picks
 * from the image library. Position 2 opens web image search when the "plc" preference is true and
 * otherwise shows the upgrade dialog fragment. Each launch uses startActivityForResult with
 * request codes 3, 100 and 99 in turn. Positions other than 0 to 2 do nothing.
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

import com.ixnonix.EditItemActivity;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;

import java.io.File;
import java.util.Map;

public final class PhotoDialogClickListener implements DialogInterface.OnClickListener {

	private EditItemActivity activity;
	
	public PhotoDialogClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
    	switch (which) {
    	case 0:	
			ErrorReporter.log("EditItemActivity: Photo Used Camera");
			String fileName = null;
			// Item ids 0 and -1 are treated as having no id yet. A new id is drawn from the "item"
			// sequence and set on editItemVO first, so the file name and the item's id match; a
			// sequence value of 57 gives file name "57".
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
		    
		    
		    
		    // Only a non-null map whose "resultCode" is 1 updates the image fields. Otherwise
		    // activity.imageFile keeps its earlier value, so the camera starts only if that field
		    // is already non-null.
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
			    // The camera app writes the full picture to this file URI rather than returning it
			    // in the result intent.
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
			    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY , 0);
			    Log.d(activity.TAG, " image absolute path is : " +  activity.imageFile.getAbsolutePath() + ", path is :" + activity.imageFile.getPath());
				activity.startActivityForResult(intent, 3); 
			}
			break;
    	case 1:
    		ErrorReporter.log("EditItemActivity: Photo Picked From Library ");
			Intent intent1 = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    	activity.startActivityForResult(intent1, 100); 
	    	break;
    	case 2:
    		// The preference is re-read on every choice and cached in activity.premiumApp.
    		activity.premiumApp = activity.prefs.getBoolean("plc", false);
    		
    		if (activity.premiumApp == false){
      			  FragmentManager pmFragmentManager = ((FragmentActivity) activity.context).getSupportFragmentManager();
      			  GKPowerPackDialogFragment gKPowerPackDialogFragment =
							new GKPowerPackDialogFragment("Web image feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
      			  gKPowerPackDialogFragment.show(pmFragmentManager, "gkPowerPackDialogFragment");
        	}else{
	        	ErrorReporter.log("EditItemActivity: Photo Web Search ");
	        	Intent intent2 = new Intent(activity.context, ImageSearchActivity.class);
	        	Bundle bundle = new Bundle();
	        	Log.d(activity.TAG, "item id is :" + activity.editItemVO.getItemId()
					+ ", itemName is :" + activity.editItemVO.getItemName());
	        	bundle.putLong("itemId", activity.editItemVO.getItemId());
	        	// The name sent is the edit field's current text, not editItemVO's name, so typed
	        	// but unsaved changes reach the search.
	        	bundle.putString("itemName",  activity.itemNameEditText.getText().toString());
	        	intent2.putExtras(bundle);
	        	activity.startActivityForResult(intent2, 99); 
        	}	    	
    		break;
    	} 
		
	}
}
