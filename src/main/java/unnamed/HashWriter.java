/*
 * Collects 64-bit hashes into a growing buffer, big-endian as ByteBuffer writes by default. For
 * example, three hashes give 24 bytes, which encode to 32 Base64 chars.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Base64;

// Appends each hash as 8 bytes; toString() gives them in Base64.
public final class HashWriter {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public final void write(long hash) throws IOException {
        this.buffer.write(ByteBuffer.allocate(8).putLong(hash).array());
    }

    @Override
    public final String toString() {
        return Base64.getEncoder().encodeToString(this.buffer.toByteArray());
    }
}
