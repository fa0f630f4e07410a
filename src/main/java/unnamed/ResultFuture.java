/*
 * Empty marker interface with no methods; it only adds a type to implement.
 */
package unnamed;

public interface ResultFuture {
}
