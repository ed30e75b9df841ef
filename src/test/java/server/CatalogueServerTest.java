package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The catalogue server on a free port, over a copy of stubs/catalogues. */
public class CatalogueServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Path data;
    private CatalogueServer server;

    @Before
    public void start() throws IOException {
        data = temp.newFolder("catalogues").toPath();
        Path from = new File(CatalogueServer.DATA).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Files.createDirectories(data.resolve(from.relativize(file)).getParent());
                    Files.copy(file, data.resolve(from.relativize(file)));
                }
            }
        }
        server = CatalogueServer.start(0, data.toFile());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void categoriesListAddedFilesWhoseRewrittenUrlsAreServed() throws Exception {
        add("frames/Gold/small/1.png", "frames/Neon/small/1.png");
        add("frames/Gold/big/1.png", "frames/Neon/big/2.png");
        JSONObject frames = new JSONObject(text("/frames.json"));
        assertEquals("Changed", frames.getString("status"));
        // categories and items by name: Birthday, Classic, Gold, Neon
        JSONObject gold = frames.getJSONArray("category").getJSONObject(2);
        assertEquals("Gold", gold.getString("name"));
        JSONObject frame = gold.getJSONArray("sub_category").getJSONObject(0);
        assertEquals(gold.getString("preview"), frame.getString("preview"));
        // full-size as the sticker and blend code rewrites a thumbnail URL
        assertEquals(frame.getString("preview").replace("small", "big"), frame.getString("full_image"));
        assertArrayEquals(Files.readAllBytes(data.resolve("frames/Neon/big/2.png")), get(frame.getString("full_image")));

        // overlays: "small" becomes "full" and ".jpg" ".png"
        String overlay = new JSONObject(text("/overlay/png.json")).getJSONArray("category").getJSONObject(0).getString("preview");
        assertTrue(overlay.endsWith("/overlay/png/Light/small/1.jpg"));
        assertArrayEquals(Files.readAllBytes(data.resolve("overlay/png/Light/full/1.png")),
                get(overlay.replace("small", "full").replace(".jpg", ".png")));
    }

    @Test
    public void pipItemsHaveTheirThreeServedUrls() throws Exception {
        JSONObject item = new JSONObject(text("/pip.json")).getJSONArray("category").getJSONObject(1)
                .getJSONArray("sub_category").getJSONObject(2);
        assertArrayEquals(Files.readAllBytes(data.resolve("pip/Nature/sample/3.png")), get(item.getString("sample_url")));
        assertArrayEquals(Files.readAllBytes(data.resolve("pip/Nature/thumb/3.png")), get(item.getString("thumb_url")));
        assertArrayEquals(Files.readAllBytes(data.resolve("pip/Nature/orig/3.png")), get(item.getString("orig_url")));
    }

    @Test
    public void gifsAndMessagesByCategory() throws Exception {
        String gif = new JSONObject(text("/gif.json")).getJSONObject("Gifs").getJSONArray("Party").getString(1);
        assertEquals("GIF8", new String(get(gif), 0, 4, StandardCharsets.US_ASCII));

        Files.write(data.resolve("messages/Thanks.txt"), "Thank you.\n\nMerci beaucoup, très cher.\n".getBytes(StandardCharsets.UTF_8));
        JSONArray thanks = new JSONObject(text("/messages.json")).getJSONObject("Messages").getJSONArray("Thanks");
        assertEquals(2, thanks.length());
        assertEquals("Merci beaucoup, très cher.", thanks.getString(1));
    }

    @Test
    public void unknownPathsAre404() throws Exception {
        temp.newFile("outside.txt");
        for (String path : new String[] {"/nope.json", "/frames/Neon/small/9.png", "/", "/../outside.txt"}) {
            assertEquals(path, 404, ((HttpURLConnection) new URL(url(path)).openConnection()).getResponseCode());
        }
    }

    private void add(String file, String copyOf) throws IOException {
        Files.createDirectories(data.resolve(file).getParent());
        Files.copy(data.resolve(copyOf), data.resolve(file));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    private String text(String path) throws IOException {
        return new String(get(url(path)), StandardCharsets.UTF_8);
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
