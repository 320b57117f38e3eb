/*
 * Rewrites a photo file on a background thread and records it on the checkout activity. savePhoto
 * builds the full path from the image directory and the given file name, decodes it through
 * Utility.decodeSampledBitmap with 800 by 800 as the size arguments, and writes the result back
 * over the same file as JPEG. onPostExecute then runs on the UI thread. It stores the photo
 * location and flags only when saved is true, and shows the attach-photo button in every case.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.ixnonix.CheckoutActivity;

import java.io.FileOutputStream;

public final class SavePhotoTask extends AsyncTask {
    /**
     * Starts as the bare file name; savePhoto replaces it with the full path.
     */
    private String fileName;
    private Context context;
    private CheckoutActivity activity;
    /**
     * Written on the worker thread and read in onPostExecute. It stays false if anything fails
     * before the compress call.
     */
    private boolean saved;

    @Override
    protected final Object doInBackground(Object... params) {
        return savePhoto();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (saved) {
            // Stores imageLocation, which holds the bare file name, not the directory-prefixed
            // path.
            activity.cs.setReceiptPhotoLocation(activity.imageLocation);
            activity.cs.setHasPhoto("Y");
            activity.cs.setHasPhotoOnline("N");
        }

        // The button is shown again whether or not the save worked.
        activity.attachPhotoButton.setVisibility(View.VISIBLE);

    }

    public SavePhotoTask(CheckoutActivity activity, Context context, String fileName) {
        this.activity = activity;
        this.context = context;
        this.fileName = fileName;
    }

    private Void savePhoto() {

        FileOutputStream out = null;
        try {
            // Records the name before the path is prefixed, so the activity keeps the short name.
            activity.imageLocation = fileName;
            fileName = Utility.getImageDirectoryPath(context) + fileName;
            final Bitmap shrinkedBitmap = Utility.decodeSampledBitmap(fileName, 800, 800);
            // Opens the same path that was just decoded, which replaces the original file with the
            // re-encoded bitmap.
            out = new FileOutputStream(fileName);

            // JPEG quality 70. compress returns false if encoding fails, and saved takes that
            // value.
            saved = shrinkedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

            Logger.logInfo(activity.TAG, "shrinkedBitmap   dimensions" + shrinkedBitmap.getWidth() + " " + shrinkedBitmap.getHeight());

            Logger.logInfo(activity.TAG, "in doInBackground *********, imageLocation is :" + fileName);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failing flush or close marks the save as failed even when compress succeeded.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ignore) {
                saved = false;
            }
        }
        return null;
    }
}
