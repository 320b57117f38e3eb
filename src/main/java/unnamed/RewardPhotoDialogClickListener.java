/*
 * Starts a camera capture for a reward card's front or back photo when the user picks position 0
 * or 1 in the photo dialog. The image name is reward_ or reward_back_ followed by the card's id;
 * for a card with id 0, the next "reward" sequence value from shoppingListDAO is used instead.
 * Utility.createImageFileEntry turns that name into a file and a relative path. The path is stored
 * on the card and the activity, and the file is handed to the camera. The result comes back to the
 * activity's onActivityResult under request code 3 or 6.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ixnonix.EditRewardsActivity;

import java.io.File;
import java.util.Map;

public final class RewardPhotoDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Request codes that let the activity tell a front photo result (3) from a back photo result
	 * (6); RewardPhotoMenuClickListener uses the same values.
	 */
	private static final int RESULTCODE_GETPHOTO = 3;
	private static final int RESULTCODE_GETBACKPHOTO = 6;

	private EditRewardsActivity activity;
	
	public RewardPhotoDialogClickListener(EditRewardsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface di, final int position) {
	    Intent iImageCapture;
	    String imageFileName;
	    switch (position) {
	    case 0:
	    	  
	          // For id 0, a fresh sequence value is fetched on every choice; unlike
	          // RewardPhotoMenuClickListener, it is not kept in rewardCardId.
	          if(this.activity.rewardCardVO.getId() == 0) {
	        	  imageFileName="reward_"+Long.toString(this.activity.shoppingListDAO.getNextSequence("reward"));
	          }	
	          else {
	        	  imageFileName="reward_"+Long.toString(this.activity.rewardCardVO.getId());
	          }
	          ContentValues values = new ContentValues();
	          values.put(MediaStore.Images.Media.TITLE, imageFileName);
	          values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");

	          Map result=Utility.createImageFileEntry(this.activity.context,imageFileName);
	          // Only resultCode 1 counts as success, and the map's file and relativePath entries
	          // are read only in that case.
	          if(result!=null && ((Integer)result.get("resultCode")) == 1 ){
	        	  this.activity.imageFile=(File)result.get("file");
	        	  this.activity.rewardCardPhotoLocation=(String)result.get("relativePath");
	  	
	  	          Log.d(this.activity.TAG," relative path to the image is ************************ :"+this.activity.rewardCardPhotoLocation);
	        	  this.activity.rewardCardVO.setPhotoLocation(this.activity.rewardCardPhotoLocation);
	          } else {
	        	  // Clearing imageFile on failure keeps an earlier capture's file from being
	        	  // reused below.
	        	  this.activity.imageFile=null;
	          }
	          
	          // If the lookup fails, imageFile is cleared. The capture starts only
	          // when it is non-null.
	          if(this.activity.imageFile!=null){
	        	  // The photo layout is shown before the camera starts, so the result has a place
	        	  // to appear.
	        	  this.activity.photoLayout.setVisibility(View.VISIBLE);
	        	  iImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        	  // Through EXTRA_OUTPUT, the camera writes its image straight to imageFile rather
	        	  // than returning it in the result intent.
	        	  iImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.imageFile));
	        	  iImageCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
	         	  this.activity.startActivityForResult(iImageCapture,RESULTCODE_GETPHOTO);
	          }
	        break;
	    case 1:
	        // The back photo follows the same steps with the reward_back_ prefix,
	        // backPhotoLocation, backPhotoLayout and request code 6.
	        if(this.activity.rewardCardVO.getId() == 0) {
	        	imageFileName="reward_back_"+Long.toString(this.activity.shoppingListDAO.getNextSequence("reward"));
	        }	
	        else {
	        	imageFileName="reward_back_"+Long.toString(this.activity.rewardCardVO.getId());
	        }
	        ContentValues backvalues = new ContentValues();
	        backvalues.put(MediaStore.Images.Media.TITLE, imageFileName);
	        backvalues.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");

	        Map backresult=Utility.createImageFileEntry(this.activity.context,imageFileName);
	        if(backresult!=null && ((Integer)backresult.get("resultCode")) == 1 ){
	        	this.activity.imageFile=(File)backresult.get("file");
	        	this.activity.backPhotoLocation=(String)backresult.get("relativePath");
	  	
	  	        Log.d(this.activity.TAG," relative path to the back image is ************************ :"+this.activity.backPhotoLocation);
	  	        this.activity.rewardCardVO.setBackPhotoLocation(this.activity.backPhotoLocation);
	        } else {
	        	this.activity.imageFile=null;
	        }
	          
	        if(this.activity.imageFile!=null){
	        	this.activity.backPhotoLayout.setVisibility(View.VISIBLE);
	        	  
	        	iImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        	iImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.imageFile));
	        	iImageCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
	        	this.activity.startActivityForResult(iImageCapture, RESULTCODE_GETBACKPHOTO);
	        }
	      break;
	    // Any other position does nothing.
	    default:
	      break;
	    }
	  }
}
