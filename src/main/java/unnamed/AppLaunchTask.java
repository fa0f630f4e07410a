/*
 * Reports an app launch through the measurement service that the owning client holds. It fetches
 * the service. If one exists, it sends appInfo, flushes the host store, passes the same appInfo to
 * sendData, and tells the client the service was used. A RemoteException from any of these steps
 * is only logged.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

public final class AppLaunchTask implements Runnable {
    public final MeasurementServiceClient owner;
    public final zzp appInfo;

    public AppLaunchTask(MeasurementServiceClient client, zzp appInfo) {
        this.owner = client;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        MeasurementService service = MeasurementServiceClient.getService(this.owner);
        // With no service available, the launch data is logged as discarded and is not retried
        // here.
        if (service == null) {
            this.owner.host.getMonitor().error().log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            Checks.notNull(this.appInfo);
            service.onAppLaunch(this.appInfo);
            this.owner.host.getStore().flush();
            this.owner.sendData(service, null, this.appInfo);
            MeasurementServiceClient.onServiceUsed(this.owner);
        } catch (RemoteException e) {
            this.owner.host.getMonitor().error().logWithValue("Failed to send app launch to the service", e);
        }
    }
}
