/*
 * Turns a person-loaded reply into a ConnectionResult and an optional person, then hands a
 * PersonLoadedTask carrying both to the client's a method. The person is built from the at payload
 * through eq.CREATOR and passed where a Person is expected.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.at;
import com.google.android.gms.plus.PlusClient;

public final class PersonLoadedCallback extends com.google.android.gms.internal.dv {
   private com.google.android.gms.internal.dy client;
   private final PlusClient.OnPersonLoadedListener listener;

   public PersonLoadedCallback(com.google.android.gms.internal.dy client, PlusClient.OnPersonLoadedListener listener) {
      this.client = client;
      this.listener = listener;
   }

   @Override
   public final void a(int statusCode, Bundle metadata, at personData) {
      // The metadata bundle is optional. Without it, the result has no PendingIntent.
      PendingIntent pendingIntent = null;
      if(metadata != null) {
         pendingIntent = (PendingIntent)metadata.getParcelable("pendingIntent");
      }

      ConnectionResult result = new ConnectionResult(statusCode, pendingIntent);
      // A missing payload still produces a task, with a null person, so the listener is still
      // called.
      if(personData == null) {
         com.google.android.gms.internal.dy owner = this.client;
         PersonLoadedTask task = new PersonLoadedTask(this.client, this.listener, result, null);
         owner.a(task);
      } else {
         com.google.android.gms.internal.eq person = personData.a(com.google.android.gms.internal.eq.CREATOR);
         com.google.android.gms.internal.dy owner = this.client;
         PersonLoadedTask task = new PersonLoadedTask(this.client, this.listener, result, person);
         owner.a(task);
      }
   }
}
