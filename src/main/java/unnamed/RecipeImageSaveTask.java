/*
 * Background task that rescales a photo into two JPEG files: a 350px image and a 150px ".small"
 * copy. If nothing failed, onPostExecute records the recipe's relative photo path, starts a sync,
 * clears the bitmap cache and rebuilds the list at the current scroll position. A recipe photo is
 * written to recipe_<id>.jpg under the image directory; otherwise the file at photoPath, relative
 * to that directory, is overwritten in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ixnonix.RecipeFragment;

import java.io.FileOutputStream;

public final class RecipeImageSaveTask extends AsyncTaskBase
{

    @Override
    protected final Object doInBackground(Object params[])
    {
        Void result = saveBitmapFiles2();
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Void)obj);
        if(saveFailed)
            return;
        // The stored path is relative. For example, recipeId 42 gives "gk/.images/recipe_42.jpg".
        // The row updated and the file name both use this task's recipeId.
        fragment.itemDAO.setRecipePhotoLocallyResetOnline(recipeId, (new StringBuilder("gk/.images/recipe_")).append(Long.toString(recipeId)).append(".jpg").toString());
        Utility.startPostNewSync(fragment.context);
        // The cache is keyed by recipe id, so without eviction the list would keep showing the old
        // thumbnail for this recipe.
        fragment.mMemoryCache.evictAll();
        int currentpos = fragment.getListView().getFirstVisiblePosition();
        View v = fragment.getListView().getChildAt(0);
        int top = v != null ? v.getTop() : 0;
        fragment.setupListAdapter(currentpos, top);
    }

    private RecipeFragment fragment;
    private Context context;
    private String photoPath;
    private long recipeId;
    private boolean isRecipePhoto;
    /**
     * Set when any compress call returns false or any exception occurs while writing or closing;
     * once true, onPostExecute does nothing.
     */
    private boolean saveFailed;

    public RecipeImageSaveTask(RecipeFragment recipeFragment,Context ctx, String photoPath, long recipeId, boolean isRecipePhoto)
    {
    	super();
    	fragment = recipeFragment;
        context = ctx;
        this.photoPath = photoPath;
        this.recipeId = recipeId;
        this.isRecipePhoto = isRecipePhoto;
    }

    // Writes a 350px JPEG of the photo and a 150px ".small" thumbnail next to it.
    private Void saveBitmapFiles2()
    {
        FileOutputStream pictureStream = null;
        Bitmap imgBitmap;
        FileOutputStream smallStream = null;
        String oldPhotoPath = photoPath;
        try
        {
            if(!isRecipePhoto)
                photoPath = (new StringBuilder(String.valueOf(Utility.getImageDirectoryPath(context)))).append(photoPath).toString();
            imgBitmap = Utility.decodeSampledBitmap(photoPath, 350, 350);
            if(isRecipePhoto)
                pictureStream = new FileOutputStream((new StringBuilder(String.valueOf(Utility.getImageDirectoryPath(context)))).append("gk/.images/recipe_").append(Long.toString(recipeId)).append(".jpg").toString());
            else
                pictureStream = new FileOutputStream(photoPath);
            
            // The main image uses quality 70 and the thumbnail quality 60; a false result marks
            // the save as failed, but the thumbnail is still attempted.
            if(!imgBitmap.compress(Bitmap.CompressFormat.JPEG, 70, pictureStream))
                saveFailed = true;
            // The thumbnail is decoded from photoPath again with a 150 by 150 target, rather than
            // shrunk from the 350px bitmap.
            imgBitmap = Utility.decodeSampledBitmap(photoPath, 150, 150);
            if(isRecipePhoto)
                smallStream = new FileOutputStream((new StringBuilder(String.valueOf(Utility.getImageDirectoryPath(context)))).append("gk/.images/recipe_").append(Long.toString(recipeId)).append(".jpg").append(".small").toString());
            else
                smallStream = new FileOutputStream((new StringBuilder(String.valueOf(photoPath))).append(".small").toString());
            if(!imgBitmap.compress(Bitmap.CompressFormat.JPEG, 60, smallStream))
                saveFailed = true;
        }catch(Exception ex)
        {
            // Any exception, such as FileOutputStream throwing FileNotFoundException when the
            // directory is missing, is reported only through saveFailed.
            saveFailed = true;
            ex.printStackTrace();
        }
        finally {
            // Each stream is flushed and closed only if it was opened; an exception here also
            // marks the save as failed.
            try {
                if(pictureStream != null)
                {
                    pictureStream.flush();
                    pictureStream.close();
                }
                if(smallStream != null)
                {
                    smallStream.flush();
                    smallStream.close();
                }
            } catch (Exception e2) {
                saveFailed = true;
            }
        }
        // The outcome reaches the main thread only through saveFailed, which onPostExecute reads.
        return null;
        
    }
}
