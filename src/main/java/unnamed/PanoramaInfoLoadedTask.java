/*
 * Delivers a panorama-info result, and the Intent received with it, to an
 * OnPanoramaInfoLoadedListener as an inner task bound to the ds client. The Intent is passed on as
 * received, with no null check.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.panorama.PanoramaClient;

public final class PanoramaInfoLoadedTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dr>.b<PanoramaClient.OnPanoramaInfoLoadedListener> {
   private final ConnectionResult connectionResult;
   private final Intent intent;

   public PanoramaInfoLoadedTask(com.google.android.gms.internal.ds client, PanoramaClient.OnPanoramaInfoLoadedListener listener, ConnectionResult connectionResult, Intent intent) {
      client.super(listener);
      this.connectionResult = connectionResult;
      this.intent = intent;
   }

   @Override
   protected final void a(Object callback) {
      PanoramaClient.OnPanoramaInfoLoadedListener loadedListener = (PanoramaClient.OnPanoramaInfoLoadedListener)callback;
      // Only a non-null listener is called. The connection result is never inspected here, so
      // failures are delivered the same way as successes.
      if(loadedListener != null) {
         ConnectionResult result = this.connectionResult;
         Intent viewerIntent = this.intent;
         loadedListener.onPanoramaInfoLoaded(result, viewerIntent);
      }
   }
}
