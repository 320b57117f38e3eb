/*
 * Saves a chosen picture as two JPEG copies off the UI thread, then updates EditItemActivity on
 * the UI thread. doInBackground runs saveImages, which writes a large copy and a ".small" copy and
 * sets saved only when both writes succeed. onPostExecute does nothing unless saved is true. When
 * it is, it shows the photo views, loads the saved file into the image view, and marks the item as
 * having a local photo that is not yet online.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.ixnonix.EditItemActivity;

import java.io.FileOutputStream;

public final class SavePhotoTask2 extends AsyncTask<Object, Void, Void> {
		
	private EditItemActivity activity;
	private Context context;
	private String path;
	private long itemId;
	private boolean useAppStorage;
	/**
	 * Starts false and becomes true only after both compress calls finish; a failure while closing
	 * the streams sets it back to false.
	 */
	private boolean saved;
	

	public SavePhotoTask2(EditItemActivity activity, Context context, String path, long itemId, boolean useAppStorage){
		this.activity = activity;	
		this.context = context;
		this.path = path;
		this.itemId = itemId;
		this.useAppStorage = useAppStorage;
	}
	
	@Override
	protected final Void doInBackground(Object... params) {
			return saveImages();
	}
	
	@Override
    protected final void onPostExecute(Void result) {
      super.onPostExecute(result);
      // A failed save leaves the activity and editItemVO untouched.
      if(!saved){
    	  return;
      }
      
      activity.newPhotoAddedResetOnline = true;
      
      activity.photoLayout.setVisibility(RelativeLayout.VISIBLE);
	  activity.photoShadow.setVisibility(RelativeLayout.VISIBLE);
      // The path is built from this task's itemId, so 42 gives "gk/.images/42.jpg", and the same
      // relative path is stored as the photo location below.
      activity.setPhotoOnImageView(activity.editItemVO.getItemId(),
    		  activity.photoImageView,
    		  "gk/.images/" + Long.toString(itemId) + ".jpg");
	  activity.editItemVO.setPhotoLocation("gk/.images/" + Long.toString(itemId) + ".jpg");
	  activity.editItemVO.setHasPhoto("Y");
	  activity.editItemVO.setHasPhotoLocally("Y");
	  activity.editItemVO.setHasPhotoOnline("N");
	  
    }	

	// writes a 350x350 JPEG and a 150x150 ".small" JPEG of the picture
	private Void saveImages() {  
		    FileOutputStream out_1 = null;
		    FileOutputStream out_2 = null;
		    try{
		    	// The path as passed in, before any directory prefix, is recorded as
		    	// activity.imageLocation.
		    	activity.imageLocation = path;
		    	// With app storage off, the path is relative to the image directory, and the
		    	// copies overwrite that same file plus a ".small" file beside it. With app storage
		    	// on, the path is read as given, and the copies go to "gk/.images/<itemId>.jpg"
		    	// and ".jpg.small" under the image directory.
		    	if(useAppStorage == false){
		    		path = Utility.getImageDirectoryPath(context) + path;
		    	}
		        Bitmap b_1 = Utility.decodeSampledRotatedBitmap(activity.context, 
		        		path, 350, 350);
		        if(useAppStorage == true){
		        	out_1 = new FileOutputStream(Utility.getImageDirectoryPath(context) + 
		        			"gk/.images/" + Long.toString(itemId) + ".jpg"); 
		        }else{
		        	out_1 = new FileOutputStream(path);
		        }
		        b_1.compress(Bitmap.CompressFormat.JPEG, 70, out_1);
		        
		        Bitmap b_2 = Utility.decodeSampledRotatedBitmap(activity.context, 
		        		path, 150, 150);
		        if(useAppStorage == true){
		        	out_2 = new FileOutputStream(Utility.getImageDirectoryPath(context) + 
		        			"gk/.images/" + Long.toString(itemId) + ".jpg.small");
		        }else{
		        	out_2 = new FileOutputStream(path + ".small");
		        }
		        b_2.compress(Bitmap.CompressFormat.JPEG, 60, out_2);
		        saved = true;

		
		    }catch (Exception e){
			        // Any error, including a null bitmap from decoding, is only printed, so saved
			        // stays false and onPostExecute skips its updates.
			        e.printStackTrace();
		    }finally{
		        // Streams are flushed and closed on both success and failure; out_2 is still null
		        // when the error came before it was opened.
		        try{
		            if(out_1 != null){
		                out_1.flush();
		                out_1.close();
		            }
		            if(out_2 != null){
		                out_2.flush();
		                out_2.close();
		            }
		
		        }catch (Exception e){
		            saved = false;
		
		        }
		    }
		
			return null;  
	  }  
	
}
