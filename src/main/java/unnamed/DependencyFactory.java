/*
 * Supplies an untyped Object from each get call; callers must cast it.
 */
package unnamed;

public interface DependencyFactory {
    Object get();
}
