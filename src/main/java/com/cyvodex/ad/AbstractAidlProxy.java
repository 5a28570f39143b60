/*
 * Base for Binder client proxies. Subclasses get a request parcel that obtainRequestParcel has
 * already stamped with the interface descriptor, write their arguments into it, and pass it to
 * transactAndRecycle, which sends it and returns the parcel to the pool.
 */
package com.cyvodex.ad;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AbstractAidlProxy implements IInterface {

    private final IBinder remote;

    private final String descriptor;

    protected AbstractAidlProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transactAndRecycle(int code, Parcel parcel)
            throws RemoteException {
        try {
            // FLAG_ONEWAY with a null reply parcel makes the call return without waiting for the
            // remote side, so no result ever comes back.
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
