/*
 * Background task that re-encodes an item's photo as two JPEGs: a full one decoded with 350 by 350
 * sampling at quality 70, and a small one with 150 by 150 sampling at quality 60. On the UI thread
 * it then records the photo location, starts a sync, empties the fragment's bitmap memory cache
 * and rebuilds the list at its scroll position. The saved flag is set only after both writes, and
 * it is all that onPostExecute reads from doInBackground.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

import java.io.FileOutputStream;

public final class ImageSaveTask2 extends AsyncTaskBase
{

	private Context context;
	private String path;
	private long itemId;
	/**
	 * When true, path is used as given and both files go to gk/.images under the image directory,
	 * named by item id. When false, path is relative to the image directory, and the file and its
	 * .small sibling are overwritten in place.
	 */
	private boolean useDataDir;
	private RecipeDetailFragment recipeDetailFragment;
	private boolean saved;
	
	
	public ImageSaveTask2 (RecipeDetailFragment recipeDetailFragment, Context context, String path, long itemId, boolean useDataDir ){
		this.recipeDetailFragment = recipeDetailFragment;
		this.context = context;
		this.path = path;
		this.itemId = itemId;
		this.useDataDir = useDataDir;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {

		return saveBitmaps();
		
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		super.onPostExecute ((Void) result);
		if (!saved)
			return;
	
		recipeDetailFragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
		
		// The stored location is always the relative gk/.images/<id>.jpg, whichever mode wrote the
		// files.
		final String remoteFileUrl = "gk/.images/" + itemId + ".jpg";
		recipeDetailFragment.itemDAO.setItemPhotoLocally(itemId, remoteFileUrl);

		Utility.startPostNewSync(RecipeDetailFragment.context);
		// Clears cached thumbnails so that rows reload the new image rather than the old bitmap.
		recipeDetailFragment.mMemoryCache.evictAll();
		
		int index = recipeDetailFragment.getListView().getFirstVisiblePosition();
		View v = recipeDetailFragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		recipeDetailFragment.setupListAdapter(index, top);
	}
	
	private Void saveBitmaps()
	{

		FileOutputStream out = null;
		FileOutputStream smallOut = null;

		try {

            String theFilePath = path;

            if (!useDataDir){
                theFilePath = Utility.getImageDirectoryPath(context) + theFilePath;
            }
            Bitmap source = Utility.decodeSampledBitmap(theFilePath, 350, 350);


            if (useDataDir) {
                out = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/" + Long.toString(itemId) + ".jpg");
            }
            else
                out = new FileOutputStream(theFilePath);

			
			source.compress(Bitmap.CompressFormat.JPEG, 70, out);

			// save small
			Bitmap source2 = Utility.decodeSampledBitmap(theFilePath, 150, 150);

            if (useDataDir) {
                smallOut = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/" + Long.toString(itemId) + ".jpg.small");
            }else{
                smallOut = new FileOutputStream(theFilePath + ".small");
            }
			source2.compress(Bitmap.CompressFormat.JPEG, 60, smallOut);
			saved = true;

		} catch (final Exception e) {
			// A failure ends both writes, and onPostExecute then leaves the photo as it was.
			e.printStackTrace();

		} finally {
			// Both streams are closed whether or not the writes succeeded. A failure here is
			// ignored and does not clear saved.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (smallOut != null) {
					smallOut.flush();
					smallOut.close();
				}
			} catch (final Exception exc) {
				
			}
		}
		return null;
	
	}
	
}
