/*
 * Re-encodes a newly taken front photo of a reward card and records it on the activity's card.
 * doInBackground decodes the image toward 600 by 600 and overwrites it as JPEG at quality 70. It
 * then decodes toward 350 by 350 and writes a ".small" copy. Any step that fails sets the failed
 * flag, and onPostExecute updates the view and the card's front-photo flags only when the flag is
 * still false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.ixnonix.EditRewardsActivity;

import java.io.FileOutputStream;

public final class FrontPhotoSaveTask extends AsyncTaskBase {
    private EditRewardsActivity activity;
    
    private Context context;
    
    private String location;

    /**
     * Starts false; set when a compress call returns false, when any exception is thrown, or when
     * flushing or closing a stream fails. Any one of these stops onPostExecute from updating the
     * card.
     */
    private boolean failed;

    public FrontPhotoSaveTask(EditRewardsActivity editRewardsActivity, Context appContext, String loc) {
        activity = editRewardsActivity;
        context = appContext;
        location = loc;
    }

    @Override
    protected final Void doInBackground(Object... arg0) {
        

        FileOutputStream smallOut = null;
        FileOutputStream out = null;
        try {

            // This is set before any file work.
            activity.rewardCardPhotoLocation = location;

            // The full path is the context's image directory joined directly with the relative
            // location, so the location must carry any separator it needs.
            String imageLocation = Utility.getImageDirectoryPath(this.context)
                    + location;

            // Shrink the full image in place, then write a smaller copy next to it
            Bitmap shrinkedBitmap = Utility.decodeSampledBitmap(imageLocation,
                    600, 600);

            out = new FileOutputStream(imageLocation);
            // compress reports a failed write by returning false, and that result becomes the
            // starting value of the flag.
            failed = !shrinkedBitmap
            .compress(Bitmap.CompressFormat.JPEG, 70, out);
            Log.d(activity.TAG, "shrinkedBitmap   dimensions"
                    + shrinkedBitmap.getWidth() + " "
                    + shrinkedBitmap.getHeight());

            shrinkedBitmap = Utility.decodeSampledBitmap(imageLocation, 350,
                    350);

            smallOut = new FileOutputStream(imageLocation + ".small");
            // The OR keeps an earlier failure: a first result of false and a second of true gives
            // failed = true | false = true.
            failed |= !shrinkedBitmap
            .compress(Bitmap.CompressFormat.JPEG, 70, smallOut);
            Log.d(activity.TAG, "in doInBackground *********, imageLocation is :"
                    + imageLocation);

        } catch (Exception e) {
            // Errors are printed and recorded, so onPostExecute does not flag the front photo as
            // present.
            e.printStackTrace();
            failed = true;
        } finally {
            // Both streams are closed here whatever the outcome, and close errors are recorded.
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
                failed = true;
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (failed) {
            return;
        }
        // Shows the saved front photo, found through the card id and the stored path, and reveals
        // its layout and shadow.
        activity.setPhotoOnImageView(activity.rewardCardVO.getId(),
                activity.rewardImageView, activity.rewardCardPhotoLocation);
        activity.photoLayout.setVisibility(View.VISIBLE);
        activity.photoShadow.setVisibility(View.VISIBLE);

        // Marks the front photo as present and held locally but not online, and stores its path on
        // the card.
        activity.rewardCardVO.setHasPhotoLocally("Y");
        activity.rewardCardVO.setPhotoLocation(activity.rewardCardPhotoLocation);
        activity.rewardCardVO.setHasPhoto("Y");
        activity.rewardCardVO.setHasPhotoOnline("N");

        Log.d(activity.TAG, "After taking front photo.. onPostExecute "
                + "************************** :"
                + activity.rewardCardVO.getHasPhotoOnline());
    }

}
