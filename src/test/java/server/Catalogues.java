package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * The content server where the url_* strings point (CatalogueServer.PORT), for a test: started
 * over stubs/catalogues when the port is free (else the server already there answers), stopped
 * after. await() runs the main looper until a condition holds, while downloads and image loads go
 * on in their own threads.
 */
public class Catalogues extends ExternalResource {
    private CatalogueServer server;

    @Override
    protected void before() throws IOException {
        try {
            server = CatalogueServer.start(CatalogueServer.PORT, new File(CatalogueServer.DATA));
        } catch (BindException running) {
            server = null;
        }
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 25 ms and advances the looper 100 ms. After 400 rounds that is about
        // 10 s of real time and 40 s of looper time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checking once more makes a timeout fail the test instead of passing silently.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
