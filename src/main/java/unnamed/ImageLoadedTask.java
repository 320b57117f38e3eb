/*
 * Delivers a ConnectionResult and a ParcelFileDescriptor to a PlusClient.a listener as an inner
 * task bound to the client. When a listener exists, it receives the descriptor and the task does
 * not close it. When there is no listener, the task closes the descriptor itself so the file
 * handle is not left open.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;

import java.io.IOException;

public final class ImageLoadedTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dx>.b<PlusClient.a> {
   private final ConnectionResult connectionResult;
   private final ParcelFileDescriptor descriptor;

   public ImageLoadedTask(com.google.android.gms.internal.dy client, PlusClient.a listener, ConnectionResult connectionResult, ParcelFileDescriptor descriptor) {
      client.super(listener);
      this.connectionResult = connectionResult;
      this.descriptor = descriptor;
   }

   @Override
   public final void a(Object callback) {
      PlusClient.a loadedListener = (PlusClient.a)callback;
      if(loadedListener != null) {
         ConnectionResult result = this.connectionResult;
         ParcelFileDescriptor fileDescriptor = this.descriptor;
         loadedListener.a(result, fileDescriptor);
      } else {
         // nobody takes the descriptor, so close it here
         try {
            // A null descriptor is skipped. A failed close is only logged and is never rethrown.
            if(this.descriptor != null) {
               this.descriptor.close();
            }
         } catch (IOException e) {
            Log.e("PlusClientImpl", "failed close", e);
         }

      }
   }

   @Override
   public final void q() {
      super.q();
   }
}
