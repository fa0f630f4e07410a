/*
 * Binder interface of a remote service whose calls trade ObjectWrapper handles and strings. One
 * call initializes the service, and getVersion returns a string. Three create calls each return a
 * handle to a new session, and the remaining calls take such a handle to check, report on or
 * finish it. Every call may throw RemoteException, for example when the remote process has died.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface OmidService extends IInterface {
    void initOmid(ObjectWrapper w1, ObjectWrapper w2) throws RemoteException;

    String getVersion() throws RemoteException;

    ObjectWrapper createPartnerSession(String s1, ObjectWrapper w, String s2, String s3, String s4, String s5) throws RemoteException;

    ObjectWrapper createVerificationSession(String s1, ObjectWrapper w, String s2, String s3, String s4, String s5, String s6, String s7, String s8) throws RemoteException;

    void finishSession(ObjectWrapper w) throws RemoteException;

    ObjectWrapper createNativeSession(String s1, ObjectWrapper w, String s2, String s3, String s4, String s5, String s6, String s7, String s8) throws RemoteException;

    boolean isActive(ObjectWrapper w) throws RemoteException;

    void reportSessionError(ObjectWrapper w) throws RemoteException;

    void reportImpression(ObjectWrapper w1, ObjectWrapper w2) throws RemoteException;
}
