/*
 * Binder stub registered under the Play app-update callback interface descriptor that turns
 * incoming transactions into calls on the abstract callback methods.
 */
package com.cyvodex.ad;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppUpdateCallbackStub extends BinderStub implements AppUpdateCallback {
   public AppUpdateCallbackStub() {
      super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
   }

   // Transactions 2 and 3 each carry one Bundle for the callback.
   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Code 2 maps to onRequestInfo and code 3 to onCompleteUpdate; any other code returns false,
      // reporting the transaction as not handled.
      if (code != 2) {
         if (code != 3) {
            return false;
         }
         Bundle bundle = (Bundle) BundleParcelUtil.readParcelable(data, Bundle.CREATOR);
         BundleParcelUtil.enforceNoDataAvail(data);
         onCompleteUpdate(bundle);
      } else {
         Bundle bundle = (Bundle) BundleParcelUtil.readParcelable(data, Bundle.CREATOR);
         BundleParcelUtil.enforceNoDataAvail(data);
         onRequestInfo(bundle);
      }
      return true;
   }
}
