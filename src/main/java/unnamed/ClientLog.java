/*
 * Logs a message and throwable at error level under the fixed tag "Ads".
 */
package unnamed;

import android.util.Log;

public final class ClientLog {
    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
