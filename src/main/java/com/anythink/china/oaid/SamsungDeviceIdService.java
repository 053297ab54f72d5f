/*
 * Binder proxy that asks a remote device-ID service for one string through transaction 1.
 */
package com.anythink.china.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface SamsungDeviceIdService extends IInterface {

    public static final class SamsungDeviceIdProxy implements SamsungDeviceIdService {
        public IBinder remote;

        public SamsungDeviceIdProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this.remote;
        }

        /**
         * Any Throwable, including a remote exception rethrown by readException, is printed and
         * leaves the result null; the parcels are recycled after the try, so a failed call still
         * releases them.
         */
        public final String getDeviceId() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String deviceId = null;
            try {
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                deviceId = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            reply.recycle();
            data.recycle();
            return deviceId;
        }
    }
}
