/*
 * Config keys, each carrying the default that ConfigRegistry returns until a value is set.
 */
package unnamed;

public enum ConfigFlags {
    // Shortest time between two dispatched video frames, in ms.
    FRAME_INTERVAL_MS(33);

    public final long defaultValue;

    ConfigFlags(long defaultValue) {
        this.defaultValue = defaultValue;
    }
}
