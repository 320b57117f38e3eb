/*
 * Starts a camera capture for a reward card's front or back photo from the cameraOption and
 * backcameraOption popup menu items. The file name is reward_ or reward_back_ plus the card's id.
 * When that id is 0, the name uses activity.rewardCardId, which is filled from shoppingListDAO's
 * "reward" sequence the first time. As a result, both photos of an unsaved card share one number.
 * Utility.createImageFileEntry supplies the file and relative path. The path goes to the card
 * record and the file to the camera intent, and the capture result returns to the activity with
 * request code 3 or 6.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.EditRewardsActivity;
import com.ixnonix.R;

import java.io.File;
import java.util.Map;

public final class RewardPhotoMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Request codes that let the activity tell a front photo result (3) from a back photo result
	 * (6); they match RewardPhotoDialogClickListener.
	 */
	private static final int RESULTCODE_GETPHOTO = 3;
	private static final int RESULTCODE_GETBACKPHOTO = 6;

	private EditRewardsActivity activity;
	
	public RewardPhotoMenuClickListener(EditRewardsActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onMenuItemClick(final MenuItem item) {
	    boolean handled = true;
	    Intent iImageCapture;
	    String imageFileName;
	    switch (item.getItemId()) {
	      case R.id.cameraOption:
	          if(this.activity.rewardCardVO.getId() == 0) {
	          	// A value of -1 means no number has been taken yet; once set, later captures reuse
	          	// it. For example, if the sequence gives 12, the front photo is reward_12 and the
	          	// back photo reward_back_12.
	          	if(this.activity.rewardCardId == -1) {
	          		this.activity.rewardCardId = this.activity.shoppingListDAO.getNextSequence("reward");
	          	}
	          	imageFileName="reward_"+Long.toString(this.activity.rewardCardId);
	          }	
	          else {
	          	imageFileName="reward_"+Long.toString(this.activity.rewardCardVO.getId());
	          }
	          ContentValues values = new ContentValues();
	          values.put(MediaStore.Images.Media.TITLE, imageFileName);
	          values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");

	          Map result=Utility.createImageFileEntry(this.activity.context,imageFileName);
	          // On success, imageFile and rewardCardPhotoLocation are replaced. On failure they
	          // keep any earlier values, which is why the check below repeats the resultCode test
	          // instead of relying on imageFile alone.
	          if(result!=null && ((Integer)result.get("resultCode")) == 1 ){
	        	  this.activity.imageFile=(File)result.get("file");
	        	  this.activity.rewardCardPhotoLocation=(String)result.get("relativePath");
	  	
	  	          Log.d(this.activity.TAG," relative path to the image is ************************ :"+this.activity.rewardCardPhotoLocation);
	        	  this.activity.rewardCardVO.setPhotoLocation(this.activity.rewardCardPhotoLocation);
	          }
	          
	          // The capture starts only when the lookup gave this photo's file.
	          if(result!=null && ((Integer)result.get("resultCode")) == 1 && this.activity.imageFile!=null){
	        	  this.activity.photoLayout.setVisibility(View.VISIBLE);
	        	  // Through EXTRA_OUTPUT, the camera writes its image straight to imageFile.
	        	  iImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        	  iImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.imageFile));
	        	  iImageCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
	         	  this.activity.startActivityForResult(iImageCapture,RESULTCODE_GETPHOTO);
	          }
	          break;
	      case R.id.backcameraOption:
	          // The back photo follows the same steps, storing backPhotoLocation, showing
	          // backPhotoLayout and using request code 6.
	          if(this.activity.rewardCardVO.getId() == 0) {
	          	if(this.activity.rewardCardId == -1) {
	          		this.activity.rewardCardId = this.activity.shoppingListDAO.getNextSequence("reward");
	          	}
	          	imageFileName="reward_back_"+Long.toString(this.activity.rewardCardId);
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
	          }
	          
	          if(backresult!=null && ((Integer)backresult.get("resultCode")) == 1 && this.activity.imageFile!=null){
	        	  this.activity.backPhotoLayout.setVisibility(View.VISIBLE);
	        	  
	        	  iImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        	  iImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.imageFile));
	        	  iImageCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
	         	  this.activity.startActivityForResult(iImageCapture,RESULTCODE_GETBACKPHOTO);
	          }
	          break;
	      default:
	        // Other items return false, so the click is reported as not handled.
	        handled = false;
	    }
	    return handled;
	}
}
