/*
 * A client-side Binder proxy that reports a marker click to the remote IOnMarkerClickListener and
 * returns whether the remote side handled it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.dm;

public final class OnMarkerClickListenerProxy implements com.google.android.gms.internal.cs {
   private IBinder binder;

   public OnMarkerClickListenerProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public boolean a(dm marker) throws RemoteException {
      // This starts as false and becomes true only on a non-zero reply. If transact or
      // readException throws, no value is returned.
      boolean handled = false;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMarkerClickListener");
         // A null marker is sent as a null binder.
         if(marker != null) {
            IBinder markerBinder = marker.asBinder();
            data.writeStrongBinder(markerBinder);
         } else {
            data.writeStrongBinder(null);
         }

         this.binder.transact(1, data, reply, 0);
         reply.readException();
         // The reply int is read as a boolean: any non-zero value, such as 1 or -1, gives true,
         // and 0 gives false.
         int handledFlag = reply.readInt();
         if(handledFlag != 0) {
            handled = true;
         }

         result = handled;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }
}
