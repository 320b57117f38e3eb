/*
 * Decodes an image file at two sample sizes in the background and writes each as a JPEG, a full
 * version and a ".small" one. The saved flag is set by the background step and read in
 * onPostExecute, which AsyncTask runs on the UI thread after doInBackground finishes. There the
 * item's photo path is recorded and a sync started only when saved is true, while the fragment's
 * list is rebuilt either way.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.ixnonix.PantryFragment;

import java.io.FileOutputStream;

public final class ThumbnailSaveTask extends AsyncTask {

    private PantryFragment fragment;
    private Context context;
	private String path;
	private long imageId;
	private boolean inStorageDir;
	private boolean saved;
	
    @Override
	protected final Object doInBackground(Object... params)
    {
		return saveBitmaps();
    }
	
	@Override
	protected final void onPostExecute(Object param) 
	{
    	super.onPostExecute((Void)param);

        // Runs on the UI thread; the stored path and sync are only updated when both files were
        // written.
        if (saved) {
        fragment.itemDAO.setItemPhotoLocallyResetOnline(imageId);
    	
    	// The recorded path is relative to the image directory, so imageId 42 gives
    	// "gk/.images/42.jpg".
    	String imagePath = "gk/.images/" + imageId + ".jpg";
		fragment.itemDAO.setItemPhotoLocally(imageId, imagePath);
	
		Utility.startPostNewSync(PantryFragment.context);
        }
		
    	fragment.mMemoryCache.evictAll();
		// reload the list, keeping the current scroll position
		int index = fragment.getListView().getFirstVisiblePosition();
		View view = fragment.getListView().getChildAt(0);
		// Offset of the first visible row, or 0 when the list has no children, so the rebuilt
		// adapter restores the same scroll position.
		int top = (view == null) ? 0 : view.getTop();
	    
	    fragment.setupListAdapter(index, top);
	}
	
	public ThumbnailSaveTask(PantryFragment fragment, Context context, String path, long imageId, boolean storage){
		super();
		this.fragment = fragment;
    	this.context = context;
		this.path = path;
		this.imageId = imageId;
		this.inStorageDir = storage;
    }

    private Void saveBitmaps() {
    	FileOutputStream out = null;
    	FileOutputStream smallOut = null;
        try {
        	String oldPath = path;
            // Non-storage paths are relative, so they are made absolute, and the source file
            // itself is then overwritten below.
            if (!inStorageDir) path = Utility.getImageDirectoryPath(context) + path;
        	Bitmap bmp = Utility.decodeSampledBitmap(path, 350, 350);
        	if (inStorageDir) {
        		out = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/" + Long.toString(imageId) + ".jpg");
        	} else {
        		out = new FileOutputStream(path);
        	}
        	// JPEG quality is 70 for the 350-pixel target and 60 for the 150-pixel copy.
        	bmp.compress(Bitmap.CompressFormat.JPEG, 70,out);
        	
        	
        	Bitmap smallBmp = Utility.decodeSampledBitmap(path, 150,150);
        	if (inStorageDir) {
        		smallOut = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/" + Long.toString(imageId) + ".jpg.small");
        	} else{
        		smallOut = new FileOutputStream(path + ".small");
        	}
        	smallBmp.compress(Bitmap.CompressFormat.JPEG, 60,smallOut);
        	saved = true;
        }
        catch (Exception e) {
           e.printStackTrace();
        }
        finally {
            try{
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
                if (smallOut != null)
                {
                    smallOut.flush();
                    smallOut.close();
                }
            }
            catch(Exception e){ saved = false; }
        }
        return null;
    }

}
