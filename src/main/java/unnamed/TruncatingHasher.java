/*
 * Hashes a string through MD5 of its UTF-8 bytes and keeps a chosen number of low bits. A new
 * MessageDigest per call avoids any shared state between threads.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// The first 8 bytes of the string's MD5, cut to the low hashBits bits (0 bits give 0).
public final class TruncatingHasher implements StringHasher {
    private final int hashBits;

    public TruncatingHasher(int hashBits) {
        this.hashBits = hashBits;
    }

    @Override
    public final long hash(String str) {
        try {
            long full = ByteBuffer.wrap(MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))).getLong();
            // For example, hashBits 12 masks with 0xFFF. 64 or more skips the mask, because 1L <<
            // 64 wraps to 1 and would give a mask of 0.
            return this.hashBits >= 64 ? full : full & ((1L << this.hashBits) - 1);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this does not happen on a conforming
            // runtime.
            throw new IllegalStateException(e);
        }
    }
}
