/*
 * Delivers a ConnectionResult and a Person, which may be null, to an OnPersonLoadedListener as an
 * inner task bound to the client. Nothing is delivered when the listener is null.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;

public final class PersonLoadedTask extends com.google.android.gms.internal.p<com.google.android.gms.internal.dx>.b<PlusClient.OnPersonLoadedListener> {
   private final ConnectionResult connectionResult;
   private final Person person;

   public PersonLoadedTask(com.google.android.gms.internal.dy client, PlusClient.OnPersonLoadedListener listener, ConnectionResult connectionResult, Person person) {
      client.super(listener);
      this.connectionResult = connectionResult;
      this.person = person;
   }

   @Override
   protected final void a(Object callback) {
      PlusClient.OnPersonLoadedListener loadedListener = (PlusClient.OnPersonLoadedListener)callback;
      // The person is passed through unchecked, so the listener must handle null, which
      // PersonLoadedCallback sends when no payload arrived.
      if(loadedListener != null) {
         ConnectionResult result = this.connectionResult;
         Person loadedPerson = this.person;
         loadedListener.onPersonLoaded(result, loadedPerson);
      }
   }
}
