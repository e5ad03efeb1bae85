/*
 * Base for Binder client proxies. A subclass gets a request from createRequestParcel, which writes
 * the descriptor as the interface token, then sends it through one of four transact helpers. Every
 * helper recycles the request parcel, so a caller must not touch it after the call.
 * transactUnchecked and transactOrThrow return the reply, which the caller must recycle.
 * transactAndReadVoid recycles the reply itself, and transactOneway expects none. kind makes no
 * difference in asBinder or createRequestParcel.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class BaseRemoteInterface implements IInterface {
    public final int kind;
    public final IBinder remote;
    public final String descriptor;

    @Override
    public final android.os.IBinder asBinder() {
        switch (this.kind) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return this.remote;
        }
    }

    /**
     * Does the same as transactOrThrow, but sneakyThrow lets a checked RemoteException escape
     * without a throws clause.
     */
    public android.os.Parcel transactUnchecked(android.os.Parcel parcel, int i) {
        try {
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            try {
                this.remote.transact(i, parcel, parcelObtain, 0);
                // readException rethrows an exception that the remote side wrote into the reply.
                // The catch below recycles the reply before passing that exception on.
                parcelObtain.readException();
            } catch (RuntimeException e) {
                parcelObtain.recycle();
                throw e;
            } finally {
                // The request is recycled whether the call succeeds or fails.
                parcel.recycle();
            }
            return parcelObtain;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Callers must handle RemoteException and recycle the returned reply.
     */
    public android.os.Parcel transactOrThrow(android.os.Parcel parcel, int i) throws RemoteException {
        android.os.Parcel parcelObtain = android.os.Parcel.obtain();
        try {
            this.remote.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return parcelObtain;
    }

    public void transactAndReadVoid(android.os.Parcel parcel, int i) {
        try {
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            try {
                this.remote.transact(i, parcel, parcelObtain, 0);
                // The reply is checked only for a remote exception and is then discarded.
                parcelObtain.readException();
            } finally {
                parcel.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void transactOneway(android.os.Parcel data, int code) {
        try {
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting and no reply
                // parcel is passed.
                this.remote.transact(code, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public android.os.Parcel createRequestParcel() {
        switch (this.kind) {
            case 1:
                String value0 = this.descriptor;
                android.os.Parcel parcel0 = android.os.Parcel.obtain();
                // The remote side reads this token first to confirm the request is meant for the
                // interface it implements.
                parcel0.writeInterfaceToken(value0);
                return parcel0;
            default:
                String value2 = this.descriptor;
                android.os.Parcel parcelObtain2 = android.os.Parcel.obtain();
                parcelObtain2.writeInterfaceToken(value2);
                return parcelObtain2;
        }
    }

    public BaseRemoteInterface(android.os.IBinder iBinder, String str, int i) {
        this.kind = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable passes through. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
