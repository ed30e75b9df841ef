/*
 * Stand-in for the app's content servers, which can't be had here: the online catalogues that the
 * url_* string resources name (frames, stickers, blend backgrounds, overlays, PIP frames, GIFs and
 * messages). A small HTTP server, JDK classes only, that builds each catalogue from the folders and
 * files under one data folder (stubs/catalogues) as the JSON its parser in the app reads, and
 * serves those files:
 *
 *   GET /<folder>.json   the catalogue of <folder> (e.g. /frames.json, /overlay/png.json)
 *   GET /<path>          the file <path> of the data folder
 *   anything else        404
 *
 * The catalogue's shape goes by its folder's name:
 *   pip        {"category":[{"name","sub_category":[{"sample_url","thumb_url","orig_url"}]}]}
 *              from <category>/sample|thumb|orig/<item>: one item per file of sample/, the other
 *              URLs are the files of the same base name in the other folders
 *   gif        {"Gifs":{"<category>":["<url of each file>"]}} from <category>/<file>
 *   messages   {"Messages":{"<category>":["<line>"]}} from <category>.txt, one message a line
 *   any other  {"status":"Changed","datetime","category":[{"name","preview","color_code","sub_category":
 *              [{"preview","full_image"}]}]} from <category>/small|big/<item> (overlays: small|full):
 *              the thumbnail is under small/, the full-size file of the same base name under big/
 *              or full/, as the app rewrites the URL; a category's preview is its first thumbnail,
 *              its color_code the text of its color_code.txt where it has one
 *
 * Start from the project's root: java stubs/server/CatalogueServer.java [port [data folder]] &
 * (defaults 8089 and stubs/catalogues), or in-process with start(port, folder) and stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The content server: each catalogue built from its folder, and the folder's files. */
public final class CatalogueServer {
    /** The port the url_* strings name. */
    public static final int PORT = 8089;
    /** The data folder, from the project's root. */
    public static final String DATA = "stubs/catalogues";

    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "gif", "image/gif", "json", "application/json", "txt", "text/plain; charset=utf-8");

    private final HttpServer http;
    private final Path data;

    private CatalogueServer(HttpServer http, Path data) {
        this.http = http;
        this.data = data;
    }

    /** Serves the folder data on 127.0.0.1 and port (0: a free one) until stop(). */
    public static CatalogueServer start(int port, File data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CatalogueServer server = new CatalogueServer(http, data.toPath().toAbsolutePath().normalize());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CatalogueServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT,
                new File(args.length > 1 ? args[1] : DATA));
        System.out.println("Catalogues of " + server.data + " on http://127.0.0.1:" + server.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Path file = data.resolve(path).normalize();
        Path folder = data.resolve(path.replaceAll("\\.json$", "")).normalize();
        byte[] body = null;
        String type = null;
        // a path out of the data folder ("..") is unknown too
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            type = TYPES.getOrDefault(extension(file), "application/octet-stream");
        } else if (file.startsWith(data) && path.endsWith(".json") && Files.isDirectory(folder)) {
            // URLs name the host the client asked, so a server on a free port lists its own
            body = catalogue(folder, exchange.getRequestHeaders().getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8);
            // Volley reads a body without a charset as ISO-8859-1
            type = "application/json; charset=utf-8";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private String catalogue(Path folder, String host) throws IOException {
        List<String> categories = new ArrayList<>();
        switch (folder.getFileName().toString()) {
            case "pip":
                for (Path category : list(folder)) {
                    List<String> items = new ArrayList<>();
                    for (Map<String, String> item : items(category, "sample", host)) {
                        List<String> urls = new ArrayList<>();
                        item.forEach((size, url) -> urls.add(quote(size + "_url") + ":" + quote(url)));
                        items.add("{" + String.join(",", urls) + "}");
                    }
                    categories.add("{\"name\":" + quote(name(category)) + ",\"sub_category\":[" + String.join(",", items) + "]}");
                }
                return "{\"category\":[" + String.join(",", categories) + "]}";
            case "gif":
                for (Path category : list(folder)) {
                    List<String> urls = new ArrayList<>();
                    for (Path file : list(category)) {
                        urls.add(quote(url(file, host)));
                    }
                    categories.add(quote(name(category)) + ":[" + String.join(",", urls) + "]");
                }
                return "{\"Gifs\":{" + String.join(",", categories) + "}}";
            case "messages":
                for (Path category : list(folder)) {
                    List<String> lines = Files.readAllLines(category, StandardCharsets.UTF_8).stream()
                            .filter(line -> !line.isBlank()).map(CatalogueServer::quote).collect(Collectors.toList());
                    categories.add(quote(name(category).replaceAll("\\.txt$", "")) + ":[" + String.join(",", lines) + "]");
                }
                return "{\"Messages\":{" + String.join(",", categories) + "}}";
            default:
                for (Path category : list(folder)) {
                    List<Map<String, String>> items = items(category, "small", host);
                    List<String> subCategory = new ArrayList<>();
                    for (Map<String, String> item : items) {
                        subCategory.add("{\"preview\":" + quote(item.get("small")) + ",\"full_image\":"
                                + quote(item.getOrDefault("big", item.get("full"))) + "}");
                    }
                    // the frame and sticker stores' grid colour, RRGGBB, from the category's color_code.txt
                    Path color = category.resolve("color_code.txt");
                    if (!items.isEmpty()) {
                        categories.add("{\"name\":" + quote(name(category)) + ",\"preview\":" + quote(items.get(0).get("small"))
                                + (Files.isRegularFile(color) ? ",\"color_code\":" + quote(Files.readString(color).trim()) : "")
                                + ",\"sub_category\":[" + String.join(",", subCategory) + "]}");
                    }
                }
                // the app caches only a "Changed" answer with a datetime: the newest file's time
                Instant datetime;
                try (Stream<Path> files = Files.walk(folder)) {
                    datetime = Instant.ofEpochMilli(files.mapToLong(file -> file.toFile().lastModified()).max().getAsLong());
                }
                return "{\"status\":\"Changed\",\"datetime\":" + quote(datetime.toString()) + ",\"category\":["
                        + String.join(",", categories) + "]}";
        }
    }

    /** One item per file of category/listed: its URL in each size folder that has its base name. */
    private List<Map<String, String>> items(Path category, String listed, String host) throws IOException {
        List<Map<String, String>> items = new ArrayList<>();
        for (Path file : list(category.resolve(listed))) {
            Map<String, String> urls = new LinkedHashMap<>();
            for (Path size : list(category)) {
                for (Path other : list(size)) {
                    if (baseName(other).equals(baseName(file))) {
                        urls.put(name(size), url(other, host));
                    }
                }
            }
            items.add(urls);
        }
        return items;
    }

    /** A folder's entries by name, hidden ones left out; none for a file. */
    private static List<Path> list(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.filter(entry -> !name(entry).startsWith(".")).sorted().collect(Collectors.toList());
        }
    }

    private String url(Path file, String host) {
        List<String> names = new ArrayList<>();
        data.relativize(file).forEach(name -> names.add(name.toString()));
        try {
            // quotes what a URL path can't hold, such as spaces
            return new URI("http", host, "/" + String.join("/", names), null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String name(Path path) {
        return path.getFileName().toString();
    }

    private static String baseName(Path path) {
        return name(path).replaceAll("\\.[^.]*$", "");
    }

    private static String extension(Path path) {
        return name(path).substring(name(path).lastIndexOf('.') + 1).toLowerCase();
    }

    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
