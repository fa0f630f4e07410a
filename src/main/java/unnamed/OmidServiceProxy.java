/*
 * Client-side binder proxy for the remote interface named by the descriptor handed to the base
 * class. Each method gets a parcel from obtainData and writes its arguments in a fixed order.
 * Calls with no result are sent with transactVoid. The others go through transactForReply, read
 * the result from the reply, and recycle the reply before returning. Both the transaction code and
 * the write order must match what the remote side reads, or it will decode the wrong fields.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OmidServiceProxy extends BaseBinderProxy implements OmidService {
    public OmidServiceProxy(IBinder iBinder) {
        // The descriptor is passed to the base class together with the binder, so every call goes
        // to this named interface.
        super(iBinder, "com.google.android.gms.ads.omid.IOmid");
    }

    @Override
    public final void initOmid(ObjectWrapper wrapper, ObjectWrapper otherWrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, wrapper);
        ParcelUtil.writeInterface(data, otherWrapper);
        // The two wrappers are written in parameter order; swapping them would hand the remote
        // side reversed arguments.
        transactVoid(5, data);
    }

    @Override
    public final String getVersion() throws RemoteException {
        Parcel reply = transactForReply(6, obtainData());
        String readString = reply.readString();
        // The string is copied out before recycle, because a recycled parcel returns to the pool
        // and must not be read again.
        reply.recycle();
        return readString;
    }

    @Override
    public final ObjectWrapper createPartnerSession(String str, ObjectWrapper wrapper, String str2, String str3, String str4, String str5) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(str);
        ParcelUtil.writeInterface(data, wrapper);
        data.writeString(str2);
        data.writeString(str3);
        data.writeString(str4);
        data.writeString(str5);
        Parcel reply = transactForReply(9, data);
        // The returned binder is turned back into an ObjectWrapper through the Stub's asInterface.
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper createVerificationSession(String str, ObjectWrapper wrapper, String str2, String str3, String str4, String str5, String str6, String str7, String str8) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(str);
        ParcelUtil.writeInterface(data, wrapper);
        data.writeString(str2);
        data.writeString(str3);
        data.writeString(str4);
        data.writeString(str5);
        data.writeString(str6);
        data.writeString(str7);
        data.writeString(str8);
        Parcel reply = transactForReply(10, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final void finishSession(ObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, wrapper);
        transactVoid(4, data);
    }

    @Override
    public final ObjectWrapper createNativeSession(String str, ObjectWrapper wrapper, String str2, String str3, String str4, String str5, String str6, String str7, String str8) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(str);
        ParcelUtil.writeInterface(data, wrapper);
        data.writeString(str2);
        data.writeString(str3);
        data.writeString(str4);
        data.writeString(str5);
        data.writeString(str6);
        data.writeString(str7);
        data.writeString(str8);
        Parcel reply = transactForReply(11, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isActive(ObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, wrapper);
        Parcel reply = transactForReply(2, data);
        // The reply holds a single boolean, decoded by ParcelUtil and read before the parcel is
        // recycled.
        boolean active = ParcelUtil.readBoolean(reply);
        reply.recycle();
        return active;
    }

    @Override
    public final void reportSessionError(ObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, wrapper);
        transactVoid(7, data);
    }

    @Override
    public final void reportImpression(ObjectWrapper wrapper, ObjectWrapper otherWrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, wrapper);
        ParcelUtil.writeInterface(data, otherWrapper);
        transactVoid(8, data);
    }
}
