package download;

import static org.junit.Assert.assertEquals;
import static server.Catalogues.await;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.Info;

/** An editor's catalogue falls back to the app's bundled copy when its server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class JsonDownloadTaskTest {
    @Test
    public void unreachableCatalogueFallsBackToTheBundledOne() throws Exception {
        ArrayList<ArrayList<Info>> loaded = new ArrayList<>();
        // nothing listens on port 1
        new JsonDownloadTask(RuntimeEnvironment.getApplication(), "overlay", "http://127.0.0.1:1/overlay/png.json", "overlay.json", loaded::add);
        // This waits up to 400 rounds of 25 ms for the callback; the result comes from the bundled
        // overlay.json.
        await(() -> !loaded.isEmpty());
        Info magic = loaded.get(0).get(0);
        // Bundled entries point into the app's assets, not the server.
        assertEquals("assets://overlay/Magic/small/1.jpg", magic.label);
        assertEquals("assets://overlay/Magic/small/2.jpg", magic.tags.get(1));
    }
}
