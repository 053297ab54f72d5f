/*
 * Client side of a remote open-ID service: asInterface turns a binder into an OpenIdService, and
 * the proxy's getOpenId sends three strings and reads back one, giving null on failure.
 */
package com.anythink.china.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdService extends IInterface {

    public static abstract class OpenIdStub extends Binder implements OpenIdService {
        /**
         * Returns null for a null binder or when querying the local interface throws; otherwise
         * the local object if it implements OpenIdService, else a proxy.
         */
        public static OpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            try {
                IInterface localInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                return (localInterface == null || !(localInterface instanceof OpenIdService)) ? new OpenIdProxy(iBinder) : (OpenIdService) localInterface;
            } catch (Throwable ignored) {
                return null;
            }
        }

        public static final class OpenIdProxy implements OpenIdService {
            public IBinder remote;

            public OpenIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * The three strings follow the token in argument order, which must match what the
             * remote reads for transaction 1. Exceptions are printed and give null; errors
             * propagate, and the finally block recycles both parcels either way.
             */
            public final String getOpenId(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
