/*
 * Shrinks a photo into two JPEG files off the UI thread and, on success, points the recipe's
 * record and image view at it. exportBitmaps asks Utility.decodeSampledBitmap for 375 by 375 and
 * writes that at quality 70. It then asks for 150 by 150 and writes a ".small" copy at quality 60.
 * For a recipe photo, both outputs go to the recipe_<id>.jpg path under the image directory;
 * otherwise they replace the source file and its ".small" sibling. exportFailed carries any
 * background error to onPostExecute, which then changes nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.util.Log;
import android.view.View;

import com.ixnonix.EditRecipeActivity;

import java.io.FileOutputStream;

public final class RecipePhotoExportTask extends AsyncTaskBase {
	private EditRecipeActivity activity;
	private Context context;
	private String photoPath;
	/**
	 * True means photoPath is used as given; false means it is relative to the image directory and
	 * gets that directory prefixed.
	 */
	private boolean isRecipePhoto;
	private boolean exportFailed;
	
	public RecipePhotoExportTask(EditRecipeActivity activity,
								 Context context,
								 String photoPath,
								 boolean isRecipePhoto) {
		this.activity = activity;
		this.context = context;
		this.photoPath = photoPath;
		this.isRecipePhoto = isRecipePhoto;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return exportBitmaps();
	}
	
	private Void exportBitmaps() {
		FileOutputStream fos = null;
		FileOutputStream fosSmall = null;
		try {
			// The activity keeps the path as it was passed in, before the prefix below is added.
			activity.imageLocation = this.photoPath;
			if(!isRecipePhoto) {
				photoPath = Utility.getImageDirectoryPath(this.context)+photoPath;
			}
			
			Log.d(activity.TAG, " in ExportBitmapToFile, photoLocation is ****************** :" + photoPath);
			Bitmap shrinkedBitmap = Utility.decodeSampledBitmap(photoPath, 375, 375);
			if(isRecipePhoto) {
				fos = new FileOutputStream(Utility.getImageDirectoryPath(this.context)+"gk/.images/recipe_"+Long.toString(activity.selectedRecipeId)+".jpg");
			}
			else {
				fos = new FileOutputStream(photoPath);
			}
			shrinkedBitmap.compress(CompressFormat.JPEG, 70, fos);
			
			Log.d(activity.TAG, "shrinkedBitmap   dimensions"+ shrinkedBitmap.getWidth()+" " + shrinkedBitmap.getHeight());
			// The small copy is decoded again from photoPath, not derived from the first bitmap.
			shrinkedBitmap = Utility.decodeSampledBitmap(photoPath, 150, 150);
			if(isRecipePhoto) {
				fosSmall = new FileOutputStream(Utility.getImageDirectoryPath(this.context)+"gk/.images/recipe_"+Long.toString(activity.selectedRecipeId)+".jpg"+".small");
			}
			else {
				fosSmall = new FileOutputStream(photoPath+".small");
			}
			shrinkedBitmap.compress(CompressFormat.JPEG, 60, fosSmall);
			Log.d(activity.TAG, "in doInBackground *********, imageLocation is :" + photoPath);
	        
		} catch (Exception e) {
			exportFailed = true;
			e.printStackTrace();
		}
		finally {
			// Streams are flushed and closed whether or not the writes succeeded; errors while
			// closing are ignored and do not set exportFailed.
			try {
				if(fos != null) {
					fos.flush();
					fos.close();
				}
				if(fosSmall != null) {
					fosSmall.flush();
					fosSmall.close();
				}
			}
			catch(Exception ex) {
				//do nothing
			}
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object param) {
		super.onPostExecute((Void) param);
		if(exportFailed) {
			return;
		}
		activity.newPhotoAddedResetOnline = true;
	
	    // The image view, photo location and flags all use the recipe_<id>.jpg path, whatever
	    // isRecipePhoto was.
	    activity.setPhotoOnImageView(activity.selectedRecipeId, activity.recipeImageView, "gk/.images/recipe_"+Long.toString(activity.selectedRecipeId)+".jpg");

	    activity.recipeVO.setPhotoLocation("gk/.images/recipe_"+Long.toString(activity.selectedRecipeId)+".jpg");
	    activity.recipeVO.setHasPhoto("Y");
	    activity.recipeVO.setHasPhotoLocally("Y");
	    // Together with newPhotoAddedResetOnline above, the new photo is marked as held locally
	    // but not online.
	    activity.recipeVO.setHasPhotoOnline("N");
	    
	    Log.d(activity.TAG, "After taking photo.. onPostExecute ************************** :" + activity.recipeVO.getHasPhotoOnline());
	    
	    activity.photoLayout.setVisibility(View.VISIBLE);
	    activity.photoShadow.setVisibility(View.VISIBLE);
	}

}
