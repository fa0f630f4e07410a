/*
 * Base for client-side binder proxies. obtainData starts a parcel with the interface token. The
 * transact methods send it to the remote binder, always recycle it, and rethrow any exception the
 * remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    protected final void transactVoid(int code, Parcel data) throws RemoteException {
        transactForReply(code, data).recycle();
    }

    // The caller reads the result from the reply and recycles it.
    protected final Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call, not a oneway one.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // data is recycled on every path, so callers must not use it after the call.
            data.recycle();
        }
        return reply;
    }
}
