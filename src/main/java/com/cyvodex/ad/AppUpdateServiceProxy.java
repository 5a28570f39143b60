/*
 * Turns app-update requests into binder transactions to a remote service that is named by the
 * interface descriptor passed to the base class. Each call writes a name, an extras bundle and the
 * callback binder into a parcel, then sends that parcel with a fixed transaction code.
 */
package com.cyvodex.ad;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy extends ServiceBinderProxy implements AppUpdateServiceInterface {
   AppUpdateServiceProxy(IBinder binder) {
      super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
   }

   @Override
   public final void completeUpdate(String name, Bundle extras, AppUpdateCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(name);
      BundleParcelUtil.writeBundle(data, extras);
      data.writeStrongBinder((IBinder)callback);
      // The remote side reads the fields in this order, so changing the order or code 3 breaks the
      // call.
      this.transact(3, data);
   }

   @Override
   public final void requestUpdateInfo(String name, Bundle extras, AppUpdateCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(name);
      BundleParcelUtil.writeBundle(data, extras);
      data.writeStrongBinder((IBinder)callback);
      this.transact(2, data);
   }
}
