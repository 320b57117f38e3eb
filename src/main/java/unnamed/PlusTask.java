/*
 * Runs as an inner task bound to the client. When given a non-null PlusClient.b listener, it calls
 * the listener's a method with the stored result and extras.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.du;
import com.google.android.gms.plus.PlusClient;

/**
 * Delivers a status and optional extras to a PlusClient.b listener. The extras may be null.
 */
public final class PlusTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dx>.b<PlusClient.b> {
   private ConnectionResult connectionResult;
   private du extras;

   public PlusTask(com.google.android.gms.internal.dy client, PlusClient.b listener, ConnectionResult connectionResult, du extras) {
      client.super(listener);
      this.connectionResult = connectionResult;
      this.extras = extras;
   }

   @Override
   protected final void a(Object callback) {
      PlusClient.b resultListener = (PlusClient.b)callback;
      // With a null listener nothing is delivered, and the stored values are dropped.
      if(resultListener != null) {
         ConnectionResult result = this.connectionResult;
         du resultExtras = this.extras;
         resultListener.a(result, resultExtras);
      }
   }
}
