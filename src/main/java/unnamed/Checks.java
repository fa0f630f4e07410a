/*
 * Returns its argument, throwing NullPointerException if it is null.
 */
package unnamed;

import java.util.Objects;

public final class Checks {
    public static <T> T notNull(T reference) {
        return Objects.requireNonNull(reference);
    }
}
