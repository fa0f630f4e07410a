/*
 * Process-wide store of long values keyed by ConfigFlags. getValue falls back to the key's own
 * default: FRAME_INTERVAL_MS gives 33 until setValue stores another value. ConcurrentHashMap lets
 * any thread read and write.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private final Map<ConfigFlags, Long> values = new ConcurrentHashMap<>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    public final long getValue(ConfigFlags flag) {
        return this.values.getOrDefault(flag, flag.defaultValue);
    }

    public final void setValue(ConfigFlags flag, long value) {
        this.values.put(flag, value);
    }
}
