/*
 * Maps a string to a 64-bit hash; TruncatingHasher implements it.
 */
package unnamed;

public interface StringHasher {
    long hash(String str);
}
