/*
 * Re-encodes a newly taken back photo of a reward card and records it on the activity's card.
 * doInBackground builds the full path from the image directory of the context plus the relative
 * location. It decodes that image toward 600 by 600 and overwrites the file as JPEG at quality 70.
 * It then decodes toward 350 by 350 and writes a second JPEG to the same path with ".small"
 * appended. The saved flag, set only after both writes, decides whether onPostExecute shows the
 * photo and updates the card's back-photo flags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.ixnonix.EditRewardsActivity;

import java.io.FileOutputStream;

public final class BackPhotoSaveTask extends
        AsyncTaskBase {
    private EditRewardsActivity activity;

    private Context context;

    private String location;

    /**
     * Starts false and becomes true only when every step up to and including the second compress
     * call has run without throwing; close errors in the finally block leave it as it is.
     */
    private boolean saved;

    public BackPhotoSaveTask(EditRewardsActivity editRewardsActivity, Context appContext,
            String loc) {
        activity = editRewardsActivity;
        context = appContext;
        location = loc;

    }

    @Override
    protected final Void doInBackground(Object... arg0) {

        FileOutputStream smallOut = null;
        FileOutputStream out = null;
        try {

            // The activity's back-photo path is changed before any file work, so it holds the new
            // location even when a later step throws.
            activity.backPhotoLocation = location;

            String imageLocation = Utility.getImageDirectoryPath(this.context)
                    + location;

            // Shrink the full image in place, then write a smaller copy next to it
            Bitmap shrinkedBitmap = Utility.decodeSampledBitmap(imageLocation,
                    600, 600);

            out = new FileOutputStream(imageLocation);
            shrinkedBitmap
            .compress(Bitmap.CompressFormat.JPEG, 70, out);
            Log.d(activity.TAG, "shrinkedBitmap   dimensions"
                    + shrinkedBitmap.getWidth() + " "
                    + shrinkedBitmap.getHeight());

            // The second decode reads the same path again after the first write, and the small
            // copy comes from that read.
            shrinkedBitmap = Utility.decodeSampledBitmap(imageLocation, 350,
                    350);

            smallOut = new FileOutputStream(imageLocation + ".small");
            shrinkedBitmap
            .compress(Bitmap.CompressFormat.JPEG, 70, smallOut);
            saved = true;
            Log.d(activity.TAG, "in doInBackground *********, imageLocation is :"
                    + imageLocation);

        } catch (Exception e) {
            // Failures are only printed; onPostExecute then leaves the card as it was.
            e.printStackTrace();
        } finally {
            // Streams are closed only if they were opened, so an exception before a stream exists
            // skips it; close errors are ignored.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (smallOut != null) {
                    smallOut.flush();
                    smallOut.close();
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Without a completed save, the image view, layouts and card flags keep their previous
        // state.
        if (!saved) {
            return;
        }
        // Shows the saved back photo, found through the card id and the stored path, and reveals
        // its layout and shadow.
        activity.setPhotoOnImageView(activity.rewardCardVO.getId(),
                activity.backImageView, activity.backPhotoLocation);
        activity.backPhotoLayout.setVisibility(View.VISIBLE);
        activity.backPhotoShadow.setVisibility(View.VISIBLE);

        // Marks the back photo as present and held locally but not online, and stores its path on
        // the card.
        activity.rewardCardVO.setHasBackPhotoLocally("Y");
        activity.rewardCardVO.setBackPhotoLocation(activity.backPhotoLocation);
        activity.rewardCardVO.setHasBackPhoto("Y");
        activity.rewardCardVO.setHasBackPhotoOnline("N");

        Log.d(activity.TAG, "After taking back photo.. onPostExecute "
                + "************************** :"
                + activity.rewardCardVO.getHasBackPhotoOnline());

    }

}
