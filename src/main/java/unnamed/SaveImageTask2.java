/*
 * Saves a chosen photo for an item as two JPEG files: one decoded within 350 by 350 at quality 70,
 * and one within 150 by 150 at quality 60 with ".small" appended. The source path is relative to
 * the image directory unless storeInAppDir is set. With storeInAppDir set, output goes under
 * gk/.images/ named by item id; otherwise the source file is overwritten. The saved flag links the
 * two threads, so only a complete write updates the database, starts a sync, clears the bitmap
 * cache and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixnonix.ShoppingListFragment;

import java.io.FileOutputStream;

public final class SaveImageTask2  extends AsyncTask<Object, Void, Void> {
		private ShoppingListFragment fragment;

	    private  Context context;


	  	private String imagePath;
	  	private long itemId;
	  	private boolean storeInAppDir;
	  	private boolean saved;
	  	
	  	public SaveImageTask2(ShoppingListFragment fragment, Context context, String imagePath, long itemId, boolean storeInAppDir){
	    		this.fragment = fragment;
	    		this.context = context;
	    		this.imagePath = imagePath;
	    		this.itemId = itemId;
	    		this.storeInAppDir = storeInAppDir;
	    	}

	  	@Override
	  	protected Void doInBackground(Object... arg0) {
	  		return saveImage();
	  	}
	  	
	  	@Override
	  	protected void onPostExecute(Void result) {
	      	super.onPostExecute(result);
	      	if (!saved)
	      		return;
	      	
			fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);

			//persist the photo location now
			String photoLoc = "gk/.images/"+itemId+".jpg";
			fragment.itemDAO.setItemPhotoLocally(itemId, photoLoc);
			
			//fire new /sync on background
			Utility.startPostNewSync(fragment.context);
			
			// The whole memory cache is cleared, so the old bitmap cached under this item id is
			// not shown again.
			fragment.mMemoryCache.evictAll();
			fragment.refreshListAll();
	  	}
	  	
		private Void saveImage() {
			FileOutputStream out = null;
			FileOutputStream outSmall = null;

			try {
				
				//the path is relative to the image directory unless stored in the app dir
				if(!storeInAppDir)
				{
					// Prefixing changes imagePath for the rest of the task, so both decodes below
					// read the full path.
					this.imagePath = Utility.getImageDirectoryPath(context) + this.imagePath;
				}

				//gk internal bounded image.
				Bitmap bitmap = Utility.decodeSampledRotatedBitmap(context, imagePath, 350, 350);
			     
			    
			  //store image to internal directory
			    if(storeInAppDir)
				  out= new FileOutputStream(Utility.getImageDirectoryPath(context)+"gk/.images/"+Long.toString(itemId)+".jpg");
			    else
			      out= new FileOutputStream(this.imagePath);
			    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);                
			    
			    //create smaller image
			    Bitmap bitmapSmall = Utility.decodeSampledRotatedBitmap(context, imagePath, 150, 150);
			    if(storeInAppDir)
			      outSmall= new FileOutputStream(Utility.getImageDirectoryPath(context)+"gk/.images/"+Long.toString(itemId)+".jpg" + ".small");
			    else
			      outSmall = new FileOutputStream(imagePath + ".small");

			      bitmapSmall.compress(Bitmap.CompressFormat.JPEG, 60, outSmall);                
			      // Set only after both files are written; any exception leaves it false, and then
			      // onPostExecute does nothing.
			      saved = true;

		    } catch (Exception e) {
		      e.printStackTrace();
		    } finally {
		      try{out.flush();out.close();outSmall.flush();outSmall.close();} catch(Exception z) {}
		    }
			
			return null;
			}
	}
