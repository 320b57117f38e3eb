/*
 * Delivers a people result to an OnPeopleLoadedListener as an inner task bound to the client, with
 * the holder passed to the two-argument base constructor. When run with a listener, the task wraps
 * the inherited O field in a PersonBuffer and passes it along with the status and the next page
 * token.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.k;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.PersonBuffer;

public final class PeopleLoadedTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dx>.c<PlusClient.OnPeopleLoadedListener> {
   private final ConnectionResult connectionResult;
   private final String nextPageToken;

   public PeopleLoadedTask(com.google.android.gms.internal.dy client, PlusClient.OnPeopleLoadedListener listener, ConnectionResult connectionResult, k holder, String nextPageToken) {
      client.super(listener, holder);
      this.connectionResult = connectionResult;
      this.nextPageToken = nextPageToken;
   }

   @Override
   protected final void a(Object callback) {
      PlusClient.OnPeopleLoadedListener loadedListener = (PlusClient.OnPeopleLoadedListener)callback;
      // When the listener is null, no buffer is created.
      if(loadedListener != null) {
         ConnectionResult result = this.connectionResult;
         PersonBuffer people = new PersonBuffer(this.O);
         String pageToken = this.nextPageToken;
         loadedListener.onPeopleLoaded(result, people, pageToken);
      }
   }
}
