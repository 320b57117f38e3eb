/*
 * Turns a moments-loaded reply into a ConnectionResult and hands a MomentsLoadedTask to the
 * client's a method. The task carries the holder k and both page strings. Unlike the bundle-based
 * callbacks, both the status code and the optional bundle come from the holder itself.
 */
package unnamed;

import android.app.PendingIntent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.k;
import com.google.android.gms.plus.PlusClient;

public final class MomentsLoadedCallback extends com.google.android.gms.internal.dv {
   private com.google.android.gms.internal.dy client;
   private final PlusClient.OnMomentsLoadedListener listener;

   public MomentsLoadedCallback(com.google.android.gms.internal.dy client, PlusClient.OnMomentsLoadedListener listener) {
      this.client = client;
      this.listener = listener;
   }

   @Override
   public final void a(k holder, String nextPageToken, String updated) {
      // the pending intent, if any, is looked up and passed on
      PendingIntent pendingIntent = null;
      // The holder must be non-null. h() is called twice, first to test for null and then to read
      // the entry.
      if(holder.h() != null) {
         pendingIntent = (PendingIntent) holder.h().getParcelable("pendingIntent");
      }

      // The resolution intent comes from the holder bundle, if present.
      ConnectionResult result = new ConnectionResult(holder.getStatusCode(), pendingIntent);
      com.google.android.gms.internal.dy owner = this.client;
      MomentsLoadedTask task = new MomentsLoadedTask(this.client, this.listener, result, holder, nextPageToken, updated);
      owner.a(task);
   }
}
