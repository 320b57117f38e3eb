/*
 * Delivers an access-revoked result to its listener as an inner task bound to the client it was
 * built with. When run, it first disconnects the client and only then notifies the listener, so
 * the listener sees a client that is already disconnected.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;

public final class AccessRevokedTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dx>.b<PlusClient.OnAccessRevokedListener> {
   private com.google.android.gms.internal.dy client;
   private final ConnectionResult connectionResult;

   public AccessRevokedTask(com.google.android.gms.internal.dy client, PlusClient.OnAccessRevokedListener listener, ConnectionResult connectionResult) {
      client.super(listener);
      this.client = client;
      this.connectionResult = connectionResult;
   }

   @Override
   protected final void a(Object callback) {
      PlusClient.OnAccessRevokedListener revokedListener = (PlusClient.OnAccessRevokedListener)callback;
      // This runs even when the listener is null, so the disconnect happens even when there is no
      // one to notify.
      this.client.disconnect();
      if(revokedListener != null) {
         ConnectionResult result = this.connectionResult;
         revokedListener.onAccessRevoked(result);
      }
   }
}
