/*
 * Turns an access-revoked reply into a ConnectionResult and hands it, with the listener, to the
 * client's a method wrapped in an AccessRevokedTask. The metadata bundle may be null, and then the
 * result carries no PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;

public final class AccessRevokedCallback extends com.google.android.gms.internal.dv {
   private com.google.android.gms.internal.dy client;
   private final PlusClient.OnAccessRevokedListener listener;

   public AccessRevokedCallback(com.google.android.gms.internal.dy client, PlusClient.OnAccessRevokedListener listener) {
      this.client = client;
      this.listener = listener;
   }

   /**
    * The status code is kept exactly as given. Only the pendingIntent entry of the bundle is read,
    * so any other keys are ignored.
    */
   @Override
   public final void b(int statusCode, Bundle metadata) {
      PendingIntent pendingIntent;
      if(metadata != null) {
         pendingIntent = (PendingIntent)metadata.getParcelable("pendingIntent");
      } else {
         pendingIntent = null;
      }

      ConnectionResult result = new ConnectionResult(statusCode, pendingIntent);
      com.google.android.gms.internal.dy owner = this.client;
      AccessRevokedTask task = new AccessRevokedTask(this.client, this.listener, result);
      owner.a(task);
   }
}
