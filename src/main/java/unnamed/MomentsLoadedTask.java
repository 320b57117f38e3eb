/*
 * Delivers a moments result to an OnMomentsLoadedListener as an inner task bound to the client.
 * The holder goes to the two-argument base constructor rather than being kept in a field. When run
 * with a listener, the task wraps the inherited O field in a MomentBuffer and passes it along with
 * the status and both page strings.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.k;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.moments.MomentBuffer;

public final class MomentsLoadedTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dx>.c<PlusClient.OnMomentsLoadedListener> {
   private final ConnectionResult connectionResult;
   private final String nextPageToken;
   private final String updated;

   public MomentsLoadedTask(com.google.android.gms.internal.dy client, PlusClient.OnMomentsLoadedListener listener, ConnectionResult connectionResult, k holder, String nextPageToken, String updated) {
      client.super(listener, holder);
      this.connectionResult = connectionResult;
      this.nextPageToken = nextPageToken;
      this.updated = updated;
   }

   @Override
   protected final void a(Object callback) {
      PlusClient.OnMomentsLoadedListener loadedListener = (PlusClient.OnMomentsLoadedListener)callback;
      // With no listener, no buffer is built and nothing is delivered.
      if(loadedListener != null) {
         ConnectionResult result = this.connectionResult;
         MomentBuffer moments = new MomentBuffer(this.O);
         String pageToken = this.nextPageToken;
         String updatedTime = this.updated;
         loadedListener.onMomentsLoaded(result, moments, pageToken, updatedTime);
      }
   }
}
