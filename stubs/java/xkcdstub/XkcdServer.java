// Stand-in for the xkcd JSON API server, which can't be reached here. On 127.0.0.1, at the port of
// the xkcd.baseUrl system property, it serves info.0.json (its newest comic), {num}/info.0.json
// (404 for an unknown number) in the real API's JSON shape, and comics/{name} images, from its own
// data: stubs/comics.tsv and stubs/img. It also stands in for the image host: the http.proxyHost and
// http.proxyPort system properties point at it, so http://imgs.xkcd.com/comics/{name}, the bundled
// comics' image URLs, reaches its comics/{name} route.
package xkcdstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class XkcdServer {

    private static final File DIR = new File("stubs");
    private static HttpServer server;

    private final TreeMap<Integer, String> comics = new TreeMap<>();

    private XkcdServer(String baseUrl) throws IOException {
        for (String line : Files.readAllLines(new File(DIR, "comics.tsv").toPath())) {
            // num, title, image (a file in stubs/img or a full URL), alt, transcript, year, month, day
            String[] f = line.split("\t", -1);
            String img = f[2].startsWith("http") ? f[2] : baseUrl + "comics/" + f[2];
            // link and news are always empty and safe_title repeats title; the real API can
            // differ.
            comics.put(Integer.parseInt(f[0]), "{\"month\": \"" + f[6] + "\", \"num\": " + f[0]
                    + ", \"link\": \"\", \"year\": \"" + f[5] + "\", \"news\": \"\", \"safe_title\": "
                    + quote(f[1]) + ", \"transcript\": " + quote(f[4]) + ", \"alt\": " + quote(f[3])
                    + ", \"img\": \"" + img + "\", \"title\": " + quote(f[1]) + ", \"day\": \"" + f[7]
                    + "\"}");
        }
    }

    /**
     * Starts the server once per JVM; later calls find it running.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            String baseUrl = System.getProperty("xkcd.baseUrl");
            XkcdServer data = new XkcdServer(baseUrl);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", data::handle);
            server.start();
        }
    }

    private static String quote(String s) {
        // The data keeps JSON escapes such as \n as they are.
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        byte[] body = null;
        String type = "application/json";
        if (path.length == 1 && path[0].equals("info.0.json")) {
            body = comics.lastEntry().getValue().getBytes(StandardCharsets.UTF_8);
        } else if (path.length == 2 && path[1].equals("info.0.json") && path[0].matches("\\d+")
                && comics.containsKey(Integer.parseInt(path[0]))) {
            body = comics.get(Integer.parseInt(path[0])).getBytes(StandardCharsets.UTF_8);
        } else if (path.length == 2 && path[0].equals("comics") && new File(DIR, "img/" + path[1]).isFile()) {
            body = Files.readAllBytes(new File(DIR, "img/" + path[1]).toPath());
            // Every image is typed image/png, unlike the real host, which sends each file's own
            // type.
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }
}
