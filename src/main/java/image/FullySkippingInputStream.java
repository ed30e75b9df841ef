/*
 * Wraps a stream so that skip keeps going until n bytes are skipped or the stream ends, instead of
 * stopping at the first short skip.
 */
package image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullySkippingInputStream extends FilterInputStream {
    public FullySkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public final long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long skip = this.in.skip(n - skipped);
            if (skip != 0) {
                skipped += skip;
            } else if (read() < 0) {
                break;
            } else {
                skipped++;
            }
        }
        return skipped;
    }
}
