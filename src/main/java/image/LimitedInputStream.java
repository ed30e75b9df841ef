/*
 * Wraps a buffered stream and forwards reads, skips, mark, reset and close unchanged, while
 * available always reports the limit given at construction.
 */
package image;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
    public final InputStream stream;
    public final int limit;

    /**
     * The wrapped stream is a BufferedInputStream, so the mark and reset calls forwarded below are
     * supported.
     */
    public LimitedInputStream(BufferedInputStream bufferedInputStream, int limit) {
        this.stream = bufferedInputStream;
        this.limit = limit;
    }

    public final int read() throws IOException {
        return this.stream.read();
    }

    public final int read(byte[] buffer) throws IOException {
        return this.stream.read(buffer);
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return this.stream.read(buffer, offset, length);
    }

    public final long skip(long n) throws IOException {
        return this.stream.skip(n);
    }

    public final int available() {
        // The limit is returned as given and does not shrink as bytes are read.
        return this.limit;
    }

    public final void close() throws IOException {
        this.stream.close();
    }

    public final void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    public final boolean markSupported() {
        return this.stream.markSupported();
    }

    public final void reset() throws IOException {
        this.stream.reset();
    }
}
