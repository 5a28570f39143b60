/*
 * Defines the Binder contract through which a custom tabs session delivers navigation, messaging,
 * resize, relationship-validation and session events, together with a stub that decodes incoming
 * transactions and a proxy that encodes outgoing ones. A caller turns an IBinder into the
 * interface with asInterface. In-process this returns the local object; otherwise it returns a
 * proxy. The proxy writes the interface token, the arguments and a numbered transaction into a
 * Parcel. The stub's onTransact checks the token, reads the arguments back in the same order and
 * calls the matching abstract method. Nullable Bundle and Uri arguments travel behind an int
 * presence flag handled by ParcelUtils, and a no-op default implementation is also provided.
 */
package com.cyvodex.ad;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

/**
 * Binder callback interface of a custom tabs session.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface CustomTabsCallback extends IInterface {
    /**
     * The replace turns every '$' into '.', giving the dotted descriptor that the proxy writes as
     * its interface token and the stub registers and enforces; both sides must hold the same value
     * or every call fails the token check.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    /**
     * The proxy sends this one-way, so the caller does not wait for the handler and does not see
     * exceptions it throws.
     */
    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    void onExtraCallback(String callbackName, Bundle args) throws RemoteException;

    void onRelationshipValidationResult(int relation, Uri originAsUri, boolean result, Bundle extras)
            throws RemoteException;


    void onWarmupCompleted(Bundle extras)
            throws RemoteException;

    /**
     * Same as {@link #onExtraCallback} but returns a result to the caller.
     */
    Bundle onExtraCallbackWithResult(String callbackName, Bundle args)
            throws RemoteException;

    /**
     * One of three calls the proxy sends synchronously, waiting for the remote handler and
     * rethrowing any exception it reports.
     */
    void onMessageChannelReady(Bundle extras) throws RemoteException;

    /**
     * Synchronous like onMessageChannelReady: the caller blocks until the other side has handled
     * the message.
     */
    void onPostMessage(String message, Bundle extras) throws RemoteException;

    /**
     * The parameter order top, left, bottom, right, sizeState is also the wire order; swapping two
     * on only one side would silently deliver values to the wrong parameters.
     */
    void onActivityResized(int top, int left, int bottom, int right, int sizeState, Bundle extras)
            throws RemoteException;

    void onSessionReady(Bundle extras) throws RemoteException;

    void onMessageChannelRequested(Bundle extras) throws RemoteException;

    /**
     * The proxy names the second argument id; it is the same int read here as sessionArg.
     */
    void onSessionEvent(int sessionEvent, int sessionArg, Bundle args) throws RemoteException;

    abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {

        /**
         * Transaction codes shared by proxy and stub: a call's code must be identical on both
         * sides. All of them are at or above IBinder.FIRST_CALL_TRANSACTION (1), so the stub
         * checks the interface token for each.
         */
        static final int TRANSACTION_navigationEvent = 2;
        static final int TRANSACTION_extraCallback = 3;
        static final int TRANSACTION_messageChannelReady = 4;
        static final int TRANSACTION_postMessage = 5;
        static final int TRANSACTION_relationshipValidation = 6;
        static final int TRANSACTION_extraCallbackWithResult = 7;
        static final int TRANSACTION_sessionEvent = 8;
        static final int TRANSACTION_warmupCompleted = 9;
        static final int TRANSACTION_activityResized = 10;
        static final int TRANSACTION_channelRequested = 11;
        static final int TRANSACTION_sessionReady = 12;

        public CustomTabsCallbackStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // hand it back directly when caller and stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a CustomTabsCallback interface,
         * generating a proxy if needed.
         */
        public static CustomTabsCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is used as is, skipping parceling; the instanceof check rejects a
            // different class registered under the same descriptor.
            if (((iin != null) && (iin instanceof CustomTabsCallback))) {
                return ((CustomTabsCallback) iin);
            }
            // Remote binders, and local ones that are not this interface, are wrapped in a proxy
            // that marshals every call.
            return new com.cyvodex.ad.CustomTabsCallback.CustomTabsCallbackStub.CustomTabsCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder handed to the other process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only user call codes carry the interface token; system meta-transactions such as
            // INTERFACE_TRANSACTION lie outside this range and are answered without it.
            // enforceInterface throws SecurityException when the token does not match.
            if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a peer asking which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // One-way call: nothing is written to reply, matching the proxy, which passes
                // FLAG_ONEWAY and no reply parcel.
                case TRANSACTION_navigationEvent: {
                    // Reads must follow the proxy's write order exactly: the int event, then the
                    // presence int, then the Bundle only if that flag was nonzero.
                    onNavigationEvent(data.readInt(),
                            ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    return true;
                }
                case TRANSACTION_extraCallback: {
                    onExtraCallback(data.readString(),
                            ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    return true;
                }
                case TRANSACTION_messageChannelReady: {
                    onMessageChannelReady(ParcelUtils.readParcelable(
                            data, Bundle.CREATOR));
                    // Writes the success header that the proxy's readException consumes before
                    // returning.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postMessage: {
                    onPostMessage(data.readString(), ParcelUtils.readParcelable(
                            data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_relationshipValidation: {
                    // Wire layout: int relation, flagged Uri, int boolean, flagged Bundle. The
                    // proxy writes 1 or 0 for the boolean, and any nonzero value is taken as true.
                    onRelationshipValidationResult(data.readInt(),
                            ParcelUtils.readParcelable(data, Uri.CREATOR),
                            (0 != data.readInt()), ParcelUtils.readParcelable(
                                    data, Bundle.CREATOR));
                    return true;
                }

                case TRANSACTION_extraCallbackWithResult: {
                    Bundle ret = onExtraCallbackWithResult(data.readString(),
                            ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // The result follows the no-exception header with the same presence flag, so a
                    // null result becomes a single 0 and the proxy reads it back as null.
                    ParcelUtils.writeParcelable(reply, ret, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_sessionEvent: {
                    // The first int is the session event and the second its argument, in the order
                    // the proxy wrote them.
                    onSessionEvent(data.readInt(), data.readInt(), ParcelUtils.readParcelable(
                            data, Bundle.CREATOR));
                    return true;
                }
                case TRANSACTION_warmupCompleted: {
                    onWarmupCompleted(ParcelUtils.readParcelable(
                            data, Bundle.CREATOR));
                    return true;
                }
                case TRANSACTION_activityResized: {
                    // The five ints arrive as top, left, bottom, right and sizeState.
                    onActivityResized(data.readInt(), data.readInt(),
                            data.readInt(), data.readInt(),
                            data.readInt(), ParcelUtils.readParcelable(
                                    data, Bundle.CREATOR));
                    return true;
                }
                case TRANSACTION_channelRequested: {
                    onMessageChannelRequested(ParcelUtils.readParcelable(
                            data, Bundle.CREATOR));
                    return true;
                }
                case TRANSACTION_sessionReady: {
                    onSessionReady(ParcelUtils.readParcelable(
                            data, Bundle.CREATOR));
                    return true;
                }
                default: {
                    // Codes not listed here fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Reads and writes nullable parcelables preceded by a presence flag.
         */
        private static class ParcelUtils {

            /**
             * A presence int of 0 means null: the creator is not called and nothing further is
             * consumed. For example, a null Bundle occupies just one int, [0]. Any nonzero flag
             * means the object's own data follows.
             */
            private static <T> T readParcelable(Parcel src, Parcelable.Creator<T> creator) {
                T result = null;
                if (src.readInt() != 0) {
                    result = creator.createFromParcel(src);
                }
                return result;
            }

            /**
             * Mirror of readParcelable: it writes 1 and then the object, or only 0 for null. Every
             * argument read with readParcelable must have been written this way.
             */
            private static <T extends Parcelable> void writeParcelable(Parcel dest,
                                                                     T parcelable, int parcelableFlags) {
                if (parcelable != null) {
                    dest.writeInt(1);
                    parcelable.writeToParcel(dest, parcelableFlags);
                } else {
                    dest.writeInt(0);
                }
            }
        }

        private static class CustomTabsCallbackProxy implements com.cyvodex.ad.CustomTabsCallback {

            /**
             * Every call is sent through this binder, which asBinder also returns.
             */
            private IBinder mRemote;

            CustomTabsCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; it returns the same descriptor written as each call's
             * token.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras)
                    throws RemoteException {
                // The parcel comes from a pool and is recycled in finally, so it is returned even
                // when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(navigationEvent);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    // One-way: there is no reply parcel, and transact returns without waiting for
                    // the remote handler to run.
                    mRemote.transact(TRANSACTION_navigationEvent, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onExtraCallback(java.lang.String callbackName,
                                        Bundle args) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackName);
                    ParcelUtils.writeParcelable(_data, args, 0);
                    mRemote.transact(TRANSACTION_extraCallback, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onRelationshipValidationResult(int relation, Uri originAsUri,
                                                       boolean result, Bundle extras)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(relation);
                    ParcelUtils.writeParcelable(_data, originAsUri, 0);
                    // The boolean travels as an int, 1 for true and 0 for false.
                    _data.writeInt(((result) ? (1) : (0)));
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    mRemote.transact(TRANSACTION_relationshipValidation, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onWarmupCompleted(Bundle extras) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    mRemote.transact(TRANSACTION_warmupCompleted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public Bundle onExtraCallbackWithResult
                    (java.lang.String callbackName, Bundle args)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                // Two-way calls need a reply parcel to carry the exception header and the result.
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.os.Bundle _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackName);
                    ParcelUtils.writeParcelable(_data, args, 0);
                    // Flags 0 make this call block until the stub's onTransact has written the
                    // reply.
                    mRemote.transact(TRANSACTION_extraCallbackWithResult, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded; on success it consumes the
                    // header so the result can be read next.
                    _reply.readException();
                    // A presence flag of 0 in the reply gives a null result.
                    _result = ParcelUtils.readParcelable(_reply, Bundle.CREATOR);
                } finally {
                    // Both parcels are recycled even when the call throws, in which case no result
                    // is returned.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public void onMessageChannelReady(Bundle extras) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    // Blocking, with a reply used only to carry the exception status; no value is
                    // read back.
                    mRemote.transact(TRANSACTION_messageChannelReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPostMessage(java.lang.String message, Bundle extras)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    mRemote.transact(TRANSACTION_postMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onActivityResized(int top, int left, int bottom, int right,
                                               int sizeState, Bundle extras)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(top);
                    _data.writeInt(left);
                    _data.writeInt(bottom);
                    _data.writeInt(right);
                    _data.writeInt(sizeState);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    // The ints are written in the order top, left, bottom, right, sizeState, which
                    // the stub reads back in the same order.
                    mRemote.transact(TRANSACTION_activityResized, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMessageChannelRequested(Bundle extras) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    mRemote.transact(TRANSACTION_channelRequested, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onSessionReady(Bundle extras) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelUtils.writeParcelable(_data, extras, 0);
                    mRemote.transact(TRANSACTION_sessionReady, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onSessionEvent(int sessionEvent, int id, Bundle args)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sessionEvent);
                    // The stub reads this second int as its sessionArg parameter.
                    _data.writeInt(id);
                    ParcelUtils.writeParcelable(_data, args, 0);
                    mRemote.transact(TRANSACTION_sessionEvent, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }

    /**
     * No-op implementation: every callback ignores its arguments, the result method returns null,
     * and asBinder returns null, so there is no Binder to send to another process.
     */
    class CustomTabsCallbackDefault implements CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras)
                throws RemoteException {
        }

        @Override
        public void onExtraCallback(String callbackName, Bundle args) throws RemoteException {
        }

        @Override
        public void onMessageChannelReady(Bundle extras) throws RemoteException {
        }

        @Override
        public void onPostMessage(String message, Bundle extras) throws RemoteException {
        }

        @Override
        public void onRelationshipValidationResult(int relation, Uri originAsUri, boolean result,
                                                   Bundle extras) throws RemoteException {
        }

        @Override
        public void onActivityResized(int top, int left, int bottom, int right, int sizeState,
                                      Bundle extras) throws RemoteException {
        }

        @Override
        public void onMessageChannelRequested(Bundle extras) throws RemoteException {
        }

        @Override
        public void onSessionReady(Bundle extras) throws RemoteException {
        }

        @Override
        public void onSessionEvent(int sessionEvent, int id, Bundle args) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // No binder is attached, and asInterface maps a null binder to null.
            return null;
        }

        @Override
        public void onWarmupCompleted(Bundle extras) throws RemoteException {
        }

        @Override
        public Bundle onExtraCallbackWithResult
                (String callbackName, Bundle args)
                throws RemoteException {
            // Always null, the same value a proxy returns when the remote result was flagged
            // absent.
            return null;
        }
    }
}
