/*
 * Supplies a value of type T from each get call, unlike the untyped DependencyFactory.
 */
package unnamed;

public interface DependencyProvider<T> {
    T get();
}
