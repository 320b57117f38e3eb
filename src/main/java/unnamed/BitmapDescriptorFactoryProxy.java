/*
 * A client-side Binder proxy that forwards each descriptor request to the remote
 * IBitmapDescriptorFactoryDelegate and waits for the reply. Every method follows the same steps:
 * obtain two parcels, write the interface token and the arguments, transact synchronously with
 * flag 0, rethrow any remote exception through readException, read the returned binder, and
 * recycle both parcels in finally. For each code, the argument layout must match what the remote
 * side reads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;

/**
 * Proxy for the bitmap descriptor factory. Each method uses its own transaction code, from 1 to 7,
 * and passes the reply's binder straight to bc.a.j.
 */
public final class BitmapDescriptorFactoryProxy implements com.google.android.gms.internal.dj {
   /**
    * Every transaction goes to this remote object, and asBinder returns it unchanged.
    */
   private IBinder binder;

   public BitmapDescriptorFactoryProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public bc O(int resourceId) throws RemoteException {
      // Parcels come from the shared pool and go back to it in finally, even when transact or
      // readException throws.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         // The resource id is the only argument, so the remote side reads one int after the token.
         data.writeInt(resourceId);
         this.binder.transact(1, data, reply, 0);
         // This rethrows any exception the remote side wrote before the result is read. On
         // success, the reply holds one strong binder.
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public bc a(Bitmap bitmap) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         // A leading int marks presence: 1 is followed by the bitmap's own parcel form, and 0 has
         // nothing after it, so a null bitmap can still be sent.
         if(bitmap != null) {
            data.writeInt(1);
            bitmap.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }

         this.binder.transact(6, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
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

   @Override
   public bc bc() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         // Code 4 sends only the interface token and no arguments.
         this.binder.transact(4, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public bc c(float hue) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         // The hue travels as a single float after the token.
         data.writeFloat(hue);
         this.binder.transact(5, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public bc x(String assetName) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         // Methods x, y and z share this layout of one string after the token and differ only in
         // transaction code: 2 here, 3 for y and 7 for z. writeString also accepts null.
         data.writeString(assetName);
         this.binder.transact(2, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public bc y(String fileName) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         data.writeString(fileName);
         this.binder.transact(3, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public bc z(String path) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      bc result;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         data.writeString(path);
         this.binder.transact(7, data, reply, 0);
         reply.readException();
         result = bc.a.j(reply.readStrongBinder());
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
