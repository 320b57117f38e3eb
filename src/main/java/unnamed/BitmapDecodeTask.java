/*
 * Decodes a bitmap from a file descriptor on an AsyncTask worker thread, then on the main thread
 * passes it to dt.a together with the target view. The view's image is set only when dt.a(view)
 * returns true. The bitmap shown is whatever dt.b(view) returns, which need not be the decoded
 * one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.internal.dt;

import java.io.IOException;

public final class BitmapDecodeTask extends AsyncTask {
   private dt imageView;
   private final int sampleSize;

   public BitmapDecodeTask(dt imageView, int sampleSize) {
      this.imageView = imageView;
      this.sampleSize = sampleSize;
   }

   /**
    * Only the first descriptor is used. An empty array throws here, before any decoding starts.
    */
   private Bitmap decodeSampledBitmap(ParcelFileDescriptor... descriptors) {
      ParcelFileDescriptor descriptor = descriptors[0];

      Bitmap bitmap;
      try {
         bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
         // A sampleSize of zero or less keeps the decoded bitmap as it is; for example, 0 skips
         // dt.b entirely.
         if(this.sampleSize > 0) {
            bitmap = dt.b(bitmap, this.sampleSize);
         }
      } finally {
         // the descriptor is closed whether decoding worked or not
         try {
            descriptor.close();
         } catch (IOException e) {
            Log.e("PlusImageView", "closed failed", e);
         }
      }

      return bitmap;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return this.decodeSampledBitmap((ParcelFileDescriptor[])params);
   }

   @Override
   protected final void onPostExecute(Object result) {
      Bitmap bitmap = (Bitmap)result;
      dt.a(this.imageView, bitmap);
      if(dt.a(this.imageView)) {
         dt view = this.imageView;
         Bitmap shownBitmap = dt.b(this.imageView);
         view.setImageBitmap(shownBitmap);
      }

   }
}
