/*
 * Yields ResultFuture objects, either newly created for a Context or taken from a cache.
 */
package unnamed;

import android.content.Context;

public interface SessionSource {
    ResultFuture create(Context context) throws Exception;

    ResultFuture getCached();
}
