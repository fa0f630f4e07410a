/*
 * Writes an IInterface as its binder, or a null binder for null, and reads booleans that were
 * stored as ints.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtil {
    public static void writeInterface(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    // Non-zero is true.
    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
