package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixnonix.RewardCardView;

import java.lang.ref.WeakReference;

/**
 * Decodes a card image off the UI thread, caches it, then sets it if the view still exists.
 */
public final class RewardImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	
	private final String imagePath;
	private final String imageName;
	/**
	 * Held weakly so a pending task does not keep a closed screen's ImageView alive.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private RewardCardView card;
	private final int width;
	private final int height;
	
	public RewardImageLoadTask(RewardCardView card, ImageView caller, String imageFolderPath, String imageName, int width, int height) {
		this.card = card;
		this.imageViewRef = new WeakReference<ImageView>(caller);
		this.imagePath = imageFolderPath;
		this.imageName = imageName;
		// the requested size is ignored; cards always load at a fixed size in dp
		this.width = 270;
		this.height = 125;
    }	
	
	@Override
	protected final Bitmap doInBackground(String... params) {
        // The fixed 270 by 125 dp size is converted to pixels for this screen before decoding.
        int width = (int)Utility.dpToPx(this.width,  card.context);
		int height = (int)Utility.dpToPx(this.height,  card.context);
		// RewardCardView hands in the barcode value and its format in place of a folder and a file
		// name: the card's barcode is drawn, not read from a file.
		Bitmap image = ApiKeys.encodeAsBitmap(imagePath, imageName, width, height);
        
        if (image != null) {
        	card.addBitmapToMemoryCache(String.valueOf(params[0]), image);
        }

        return image;
	}

	@Override
	protected final void onPostExecute(Bitmap image) {
		 if (imageViewRef != null && image != null) {
             final ImageView imageView = imageViewRef.get();
             if (imageView != null) {
                 imageView.setImageBitmap(image);
             }
         }
	}
}
