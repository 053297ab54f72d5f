/*
 * Binder proxy that requests one identifier string from a remote service; getDid sends the
 * interface token with transaction code 3 and reads a string reply.
 */
package com.anythink.china.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AsusDidProxy implements IInterface {
    public IBinder remote;

    public AsusDidProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    /**
     * Any Throwable, including a remote exception rethrown by readException, is printed and gives
     * null; both parcels are recycled either way.
     */
    public final String getDid() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String did = null;
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            did = reply.readString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        data.recycle();
        reply.recycle();
        return did;
    }

    public final IBinder asBinder() {
        return this.remote;
    }
}
