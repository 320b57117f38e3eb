/*
 * Turns a reply that has a status code, an optional metadata bundle and an optional extras bundle
 * into a ConnectionResult and a du. It then hands a PlusTask carrying both to the client's a
 * method.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.du;
import com.google.android.gms.plus.PlusClient;

public final class PlusCallback extends com.google.android.gms.internal.dv {
   private com.google.android.gms.internal.dy client;
   private final PlusClient.b listener;

   public PlusCallback(com.google.android.gms.internal.dy client, PlusClient.b listener) {
      this.client = client;
      this.listener = listener;
   }

   @Override
   public final void a(int statusCode, Bundle metadata, Bundle extrasBundle) {
      PendingIntent pendingIntent;
      if(metadata != null) {
         pendingIntent = (PendingIntent)metadata.getParcelable("pendingIntent");
      } else {
         pendingIntent = null;
      }

      ConnectionResult result = new ConnectionResult(statusCode, pendingIntent);
      du extras;
      // A null extras bundle gives a null du rather than an empty one, so PlusTask's listener may
      // receive null.
      if(extrasBundle != null) {
         extras = new du(extrasBundle);
      } else {
         extras = null;
      }

      com.google.android.gms.internal.dy owner = this.client;
      PlusTask task = new PlusTask(this.client, this.listener, result, extras);
      owner.a(task);
   }
}
