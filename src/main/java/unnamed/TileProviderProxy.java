/*
 * A client-side Binder proxy that asks the remote ITileProviderDelegate for one tile by x, y and
 * zoom under transaction code 1. It returns null when the reply says there is no tile.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderProxy implements com.google.android.gms.internal.dp {
   private IBinder binder;

   public TileProviderProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   @Override
   public Tile getTile(int x, int y, int zoom) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Tile result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
         // The order x, y, zoom must match the order the remote side reads in. For example,
         // getTile(3, 5, 10) writes 3, then 5, then 10.
         data.writeInt(x);
         data.writeInt(y);
         data.writeInt(zoom);
         this.binder.transact(1, data, reply, 0);
         reply.readException();
         Tile tile;
         // A leading int of 0 means no tile follows. Any other value means a Tile is read from the
         // rest of the reply.
         if(reply.readInt() != 0) {
            tile = Tile.CREATOR.createFromParcel(reply);
         } else {
            tile = null;
         }

         result = tile;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
