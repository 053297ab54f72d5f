/*
 * AIDL-style contract for a remote identifier service with two calls, the OAID string and a
 * limited flag, carrying both sides: a Binder stub that a service subclasses and a proxy that
 * forwards calls to a remote binder. asInterface picks between them, and the stub's onTransact and
 * the proxy's methods must agree on the descriptor token, the transaction codes and the reply
 * layout.
 */
package com.anythink.china.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifier extends IInterface {

    public static abstract class OpenDeviceIdentifierStub extends Binder implements OpenDeviceIdentifier {
        public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        /**
         * Transaction codes shared by the proxy and onTransact; changing one without the other
         * breaks the exchange.
         */
        public static final int GET_OAID_TRANSACTION = 1;
        public static final int IS_LIMITED_TRANSACTION = 2;

        public static final class OpenDeviceIdentifierProxy implements OpenDeviceIdentifier {
            public IBinder remote;

            public OpenDeviceIdentifierProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public static String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Unlike the other proxies in this package, failures reach the caller as
             * RemoteException instead of returning null; the finally block recycles both parcels
             * on every path.
             */
            @Override // com.anythink.china.oaid.OpenDeviceIdentifier
            public final String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(GET_OAID_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Starts from true, so only a reply of exactly 0 means not limited; the stub writes 1
             * or 0.
             */
            @Override // com.anythink.china.oaid.OpenDeviceIdentifier
            public final boolean isLimited() throws RemoteException {
                boolean limited = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(IS_LIMITED_TRANSACTION, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        limited = false;
                    }
                    return limited;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface returns it directly to
         * callers in the same process.
         */
        public OpenDeviceIdentifierStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; an in-process object that implements this interface is
         * returned as is, and anything else is wrapped in a proxy.
         */
        public static OpenDeviceIdentifier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof OpenDeviceIdentifier)) ? new OpenDeviceIdentifierProxy(iBinder) : (OpenDeviceIdentifier) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Checks the token with enforceInterface before calling the subclass method, writes
         * no-exception, then the result; INTERFACE_TRANSACTION answers with the descriptor and
         * other codes go to Binder's default handling.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != GET_OAID_TRANSACTION) {
                if (code != IS_LIMITED_TRANSACTION) {
                    if (code != IBinder.INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                boolean isLimited = isLimited();
                reply.writeNoException();
                reply.writeInt(isLimited ? 1 : 0);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            String oaid = getOaid();
            reply.writeNoException();
            reply.writeString(oaid);
            return true;
        }
    }

    String getOaid() throws RemoteException;

    boolean isLimited() throws RemoteException;
}
