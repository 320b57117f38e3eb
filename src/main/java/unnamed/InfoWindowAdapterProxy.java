/*
 * A client-side Binder proxy for the remote IInfoWindowAdapter. Both methods send one marker's
 * binder and get back one binder, which bc.a.j turns into a bc. They share the same parcel layout
 * and differ only in transaction code: 1 for f and 2 for g.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;
import com.google.android.gms.internal.dm;

public final class InfoWindowAdapterProxy implements com.google.android.gms.internal.cm {
   private IBinder binder;

   public InfoWindowAdapterProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   @Override
   public bc f(dm marker) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IInfoWindowAdapter");
         // A null marker is sent as a null binder, so the remote side always finds one binder slot
         // after the token.
         if(marker != null) {
            IBinder markerBinder = marker.asBinder();
            data.writeStrongBinder(markerBinder);
         } else {
            data.writeStrongBinder(null);
         }

         this.binder.transact(1, data, reply, 0);
         // Any exception raised remotely is rethrown here, and finally still recycles both
         // parcels.
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public bc g(dm marker) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IInfoWindowAdapter");
         if(marker != null) {
            IBinder markerBinder = marker.asBinder();
            data.writeStrongBinder(markerBinder);
         } else {
            data.writeStrongBinder(null);
         }

         this.binder.transact(2, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
