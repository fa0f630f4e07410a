/*
 * Holds one DataSource fixed at construction and returns it unchanged, null included.
 */
package unnamed;

public final class DataSourceHolder {
    private final DataSource source;

    public DataSourceHolder(DataSource source) {
        this.source = source;
    }

    public final DataSource getSource() {
        return this.source;
    }
}
