/*
 * Defines a Binder interface with one call, a, taking an optional Bundle and returning an int,
 * along with the client-side code that reaches it across processes. Stub.asInterface returns a
 * same-process object registered under the descriptor string directly, and otherwise wraps the
 * binder in a Proxy. The Proxy writes the call into a Parcel, sends transaction code 1 and reads
 * the reply. Both sides must use the same descriptor string.
 */
package com.facebook.ppml.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {

    abstract class Stub extends Binder implements IReceiverService {
        /**
         * A null binder yields null rather than a Proxy.
         */
        public static IReceiverService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iin != null) {
                if (iin instanceof IReceiverService) {
                    return (IReceiverService) iin;
                }
            }
            return new Proxy(obj);
        }

        public static IReceiverService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IReceiverService {

            /**
             * Shared by every Proxy; getDefaultImpl returns it as is, so it stays null until
             * something assigns it.
             */
            public static IReceiverService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public int a(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The leading 1 or 0 tells the receiver whether a Bundle follows; a null
                    // bundle is sent as the 0 alone.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // Fall back to the default implementation when the remote call is not handled
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().a(bundle);
                    }
                    // This rethrows any exception the remote side wrote, and it must come before
                    // readInt to match the reply layout.
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    // Both parcels are recycled on every exit, including the
                    // default-implementation return and exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }


    int a(Bundle data) throws RemoteException;
}
