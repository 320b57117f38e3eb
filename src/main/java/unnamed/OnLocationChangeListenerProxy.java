/*
 * A client-side Binder proxy that forwards a location change, given as a bc, to the remote
 * IOnLocationChangeListener under transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;

public final class OnLocationChangeListenerProxy implements com.google.android.gms.internal.cp {
   private IBinder binder;

   public OnLocationChangeListenerProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   @Override
   public void e(bc location) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnLocationChangeListener");
         // A null location is still written as a null binder, so the layout stays at one binder
         // after the token.
         if(location != null) {
            IBinder locationBinder = location.asBinder();
            data.writeStrongBinder(locationBinder);
         } else {
            data.writeStrongBinder(null);
         }

         // Flag 0 makes the call wait for a reply even though nothing is returned, which lets
         // readException surface a remote failure.
         this.binder.transact(1, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }
}
