/*
 * Wraps a MeasurementService that may be null and counts how often it is used; the static
 * getService and onServiceUsed give outside code access to both. Host acts as monitor and store at
 * once. getMonitor, error and getStore all return the same object, so chained logging calls all
 * land in its messages list.
 */
package unnamed;

import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceClient {
    public final Host host = new Host();
    // Null while no service is connected.
    private final MeasurementService service;
    /**
     * Raised only by onServiceUsed.
     */
    public int serviceUses;

    public MeasurementServiceClient(MeasurementService service) {
        this.service = service;
    }

    public static MeasurementService getService(MeasurementServiceClient client) {
        return client.service;
    }

    public static void onServiceUsed(MeasurementServiceClient client) {
        client.serviceUses++;
    }

    /**
     * Calls the service passed in, not the stored one; a RemoteException goes to the caller.
     */
    public final void sendData(MeasurementService service, Parcelable data, zzp appInfo) throws RemoteException {
        service.sendData(data, appInfo);
    }

    // Its own monitor (one level, keeping the messages) and store.
    public static final class Host {
        public final List<String> messages = new ArrayList<>();
        public final List<Object> pending = new ArrayList<>();

        public Host getMonitor() {
            return this;
        }

        public Host error() {
            return this;
        }

        public Host getStore() {
            return this;
        }

        public void log(String message) {
            this.messages.add(message);
        }

        public void logWithValue(String message, Object value) {
            // For example, ("count", 3) is stored as "count: 3", and a null value gives "count:
            // null".
            this.messages.add(message + ": " + value);
        }

        public void flush() {
            // Empties pending only; logged messages are kept.
            this.pending.clear();
        }
    }
}
