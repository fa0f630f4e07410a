/*
 * Empty marker interface; DataSourceHolder wraps one instance of it.
 */
package unnamed;

public interface DataSource {
}
