/*
 * Turns a reply carrying a ParcelFileDescriptor into a ConnectionResult, then hands an
 * ImageLoadedTask holding the result and the descriptor to the client's a method.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;

public final class PlusLoadCallback extends com.google.android.gms.internal.dv {
   private com.google.android.gms.internal.dy client;
   private final PlusClient.a listener;

   public PlusLoadCallback(com.google.android.gms.internal.dy client, PlusClient.a listener) {
      this.client = client;
      this.listener = listener;
   }

   @Override
   public final void a(int statusCode, Bundle metadata, ParcelFileDescriptor descriptor) {
      // Without a metadata bundle, the result carries no PendingIntent.
      PendingIntent pendingIntent;
      if(metadata != null) {
         pendingIntent = (PendingIntent)metadata.getParcelable("pendingIntent");
      } else {
         pendingIntent = null;
      }

      ConnectionResult result = new ConnectionResult(statusCode, pendingIntent);
      com.google.android.gms.internal.dy owner = this.client;
      // The descriptor is not closed here. ImageLoadedTask either passes it to the listener or
      // closes it when there is no listener.
      ImageLoadedTask task = new ImageLoadedTask(this.client, this.listener, result, descriptor);
      owner.a(task);
   }
}
