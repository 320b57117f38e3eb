/*
 * Handles a panorama-info reply in order. It first deals with the uri the request was built with,
 * then builds a ConnectionResult from the status code and the bundle's pendingIntent. Finally, it
 * hands a PanoramaInfoLoadedTask carrying that result and the reply Intent to the client's a
 * method.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.dq;
import com.google.android.gms.panorama.PanoramaClient;

public final class PanoramaInfoCallback extends dq.a {
   private com.google.android.gms.internal.ds client;
   private final PanoramaClient.a callback = null;
   private final PanoramaClient.OnPanoramaInfoLoadedListener listener;
   private final Uri uri;

   public PanoramaInfoCallback(com.google.android.gms.internal.ds client, PanoramaClient.OnPanoramaInfoLoadedListener listener, Uri uri) {
      this.client = client;
      this.listener = listener;
      this.uri = uri;
   }

   @Override
   public final void a(int statusCode, Bundle metadata, int code, Intent intent) {
      // With a null uri there is nothing to revoke, so this step is skipped. Otherwise the revoke
      // happens before delivery, whatever the status code is.
      if(this.uri != null) {
         // drop the read permission granted on the uri
         Context context = this.client.getContext();
         Uri grantedUri = this.uri;
         // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
         context.revokeUriPermission(grantedUri, 1);
      }

      PendingIntent pendingIntent;
      if(metadata != null) {
         pendingIntent = (PendingIntent)metadata.getParcelable("pendingIntent");
      } else {
         pendingIntent = null;
      }

      ConnectionResult result = new ConnectionResult(statusCode, pendingIntent);
      com.google.android.gms.internal.ds owner = this.client;
      PanoramaInfoLoadedTask task = new PanoramaInfoLoadedTask(this.client, this.listener, result, intent);
      owner.a(task);
   }
}
