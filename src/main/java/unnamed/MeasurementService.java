/*
 * Binder interface with two remote calls, each taking a zzp; sendData also passes any Parcelable,
 * and both may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

public interface MeasurementService extends IInterface {
    void onAppLaunch(zzp appInfo) throws RemoteException;

    void sendData(Parcelable data, zzp appInfo) throws RemoteException;
}
