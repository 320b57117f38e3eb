/*
 * Turns a people-loaded reply held in k into a ConnectionResult. It then hands a PeopleLoadedTask,
 * carrying that result, the holder and the next page token, to the client's a method.
 */
package unnamed;

import android.app.PendingIntent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.k;
import com.google.android.gms.plus.PlusClient;

public final class PeopleLoadedCallback extends com.google.android.gms.internal.dv {
   private com.google.android.gms.internal.dy client;
   private final PlusClient.OnPeopleLoadedListener listener;

   public PeopleLoadedCallback(com.google.android.gms.internal.dy client, PlusClient.OnPeopleLoadedListener listener) {
      this.client = client;
      this.listener = listener;
   }

   @Override
   public final void a(k holder, String nextPageToken) {
      // the pending intent is looked up and passed on
      PendingIntent pendingIntent = null;
      // The holder must be non-null. Its h() bundle is optional, and only its pendingIntent entry
      // is used.
      if(holder.h() != null) {
         pendingIntent = (PendingIntent)holder.h().getParcelable("pendingIntent");
      }

      // The status comes from the holder, and the resolution intent is attached.
      ConnectionResult result = new ConnectionResult(holder.getStatusCode(), pendingIntent);
      com.google.android.gms.internal.dy owner = this.client;
      // The task receives the holder itself as well, not only its status code.
      PeopleLoadedTask task = new PeopleLoadedTask(this.client, this.listener, result, holder, nextPageToken);
      owner.a(task);
   }
}
