/*
 * Builds a new DataSourceHolder around a DataSource taken from its provider, making a fresh holder
 * on every get call.
 */
package unnamed;

public final class DataSourceHolderFactory implements DependencyFactory {
    public final DependencyProvider<DataSource> sourceProvider;

    public DataSourceHolderFactory(DependencyProvider<DataSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        return new DataSourceHolder(this.sourceProvider.get());
    }
}
