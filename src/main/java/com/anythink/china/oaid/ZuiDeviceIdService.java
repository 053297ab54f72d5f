/*
 * Binder proxy for a remote ID service with two string getters, OAID through transaction 1 and
 * AAID through transaction 4, each sending only the interface token.
 */
package com.anythink.china.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface ZuiDeviceIdService extends IInterface {
    String getAaid();

    String getOaid();

    public static final class ZuiDeviceIdProxy implements ZuiDeviceIdService {
        public IBinder remote;

        public ZuiDeviceIdProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return null;
        }

        /**
         * Exceptions, including a remote one rethrown by readException, are printed and give null;
         * errors propagate, and finally recycles both parcels on every path.
         */
        @Override // com.anythink.china.oaid.ZuiDeviceIdService
        public final String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Same exchange as getOaid except for code 4, which must match the remote interface's
         * numbering for this call.
         */
        @Override // com.anythink.china.oaid.ZuiDeviceIdService
        public final String getAaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.remote.transact(4, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
