/*
 * Binder type for handing an object to another process. The Stub registers itself under a fixed
 * descriptor, so asInterface can tell an object in the same process from a remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends Binder implements ObjectWrapper {
        private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // A local Stub comes back as itself; any other binder gets wrapped.
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                // A null binder gives null, so optional wrappers pass through unchanged.
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            // The lambda implements only asBinder, so the wrapper does nothing but carry the
            // binder on to later transactions.
            return () -> binder;
        }
    }
}
