/*
 * Declares a remote binder interface with three calls, each taking a zztd request: two return a
 * zztc and one returns a long.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zztc;
import com.google.android.gms.internal.ads.zztd;

public interface AdRequestService extends IInterface {
    zztc queryAdConfig(zztd request) throws RemoteException;

    zztc queryAdState(zztd request) throws RemoteException;

    long getAdTimestamp(zztd request) throws RemoteException;
}
