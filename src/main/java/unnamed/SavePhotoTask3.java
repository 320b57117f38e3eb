/*
 * Writes a photo as two JPEG files off the UI thread, then shows it on the edit-list screen. The
 * background step decodes the source with size arguments 350 and 150 and compresses the results at
 * quality 70 and 60. onPostExecute runs on the UI thread. It does nothing if saving threw;
 * otherwise it shows the photo views and records the shop_<listId>.jpg path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.ixnonix.EditShoppingListActivity;

import java.io.FileOutputStream;

public final class SavePhotoTask3 extends AsyncTask<Object, Object, Object> {
	
	private EditShoppingListActivity activity;
	private Context context;
	private String imagePath;
	private long listId;
	/**
	 * When true, imagePath is a source whose copies go to the app's shop_<listId> files. When
	 * false, imagePath is relative to the image directory and is overwritten in place.
	 */
	private boolean saveToAppDir;
	private boolean saveFailed;

	@Override
	protected Object doInBackground(Object... params) {
		return saveBitmaps();
	}

	@Override
	   protected void onPostExecute(Object v) {
		super.onPostExecute((Void)v);
		if(saveFailed){
			return;
		}
    	// This runs only if saving did not throw. The photo is then marked as present, local-only and not
    	// online.
    	activity.newPhotoAddedResetOnline = true;
    	
		activity.photoLayout.setVisibility(View.VISIBLE);
		activity.photoShadow.setVisibility(View.VISIBLE);
		activity.setPhotoOnImageView(activity.shoppingListEditVO.getListId(), activity.photoImageView, "gk/.images/shop_" + Long.toString(listId)+".jpg");
    	activity.shoppingListEditVO.setPhotoLocation("gk/.images/shop_" + Long.toString(listId)+".jpg");
    	activity.shoppingListEditVO.setHasPhoto("Y");
    	activity.shoppingListEditVO.setHasPhotoLocally("Y");
    	activity.shoppingListEditVO.setHasPhotoOnline("N");
	}

	public SavePhotoTask3(EditShoppingListActivity activity, Context context, String imagePath, long listId, boolean saveToAppDir){
		super();
		this.activity = activity;
		this.context = context;
		this.imagePath = imagePath;
		this.listId = listId;
		this.saveToAppDir = saveToAppDir;
	}
	
	private Void saveBitmaps() {
         Bitmap bitmap = null;
         FileOutputStream out = null;
         FileOutputStream out2 = null;

         try { 
             // The activity receives the path as passed in, before it is made absolute.
             activity.imageLocation = imagePath; 
             
             if(!saveToAppDir){ 
            	 imagePath = Utility.getImageDirectoryPath(context) + imagePath; 
             } 

             // The large copy is decoded before out is opened, because in the in-place case
             // opening the stream truncates the source file.
             bitmap = Utility.decodeSampledBitmap(imagePath, 350, 350); 
             if(saveToAppDir){
            	 out = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/shop_" + Long.toString(listId)+".jpg"); 
             }else{ 
            	 out = new FileOutputStream(imagePath); 
             } 
             bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out); 
             
             // This decodes imagePath after the large copy was written, so an in-place save reads
             // the file already compressed at quality 70.
             Bitmap bitmap2 = Utility.decodeSampledBitmap(imagePath, 150, 150); 
            
             if(saveToAppDir){ 
            	 out2 = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/shop_" + Long.toString(listId)+".jpg.small"); 
             }else{ 
            	 out2 = new FileOutputStream(imagePath + ".small"); 
             } 
             bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, out2);

         } catch (Exception e) { 
             saveFailed = true;
             e.printStackTrace(); 
         } finally{ 
        	 // Streams are flushed and closed even after a failure. Errors here are swallowed and
        	 // do not set saveFailed.
        	 try{
        		 if(out!=null){
        			 out.flush();
        			 out.close(); 
        		 }
              
        		 if(out2!=null){
        			 out2.flush();
        			 out2.close(); 
        		 }
        	 }catch (Exception e) {} 
         } 

         return null;
    }
}
