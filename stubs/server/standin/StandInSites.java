/*
 * Stand-in for the sites the app talks to (news feeds and pages, listing pages, the video channel
 * page, the Realtime Database hosts), none of which can be reached here. stubs/hosts maps their
 * names to this machine; this server answers GET on 127.0.0.1:80 (http) and 127.0.0.1:443 (https,
 * with the certificate the build makes for those names) with the file stubs/sites/<host>/<path>
 * (index.html for a path ending in /), or 404. A run may put other content in place of a file.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInSites implements HttpHandler {
    /** Kept in the system properties, as the tests' class loaders each load this class anew. */
    private static final String STARTED = "standin.started";
    private static final String OVERRIDES = "standin.overrides";
    private static final String PASSWORD = "stand-in";

    private final Path root;

    private StandInSites(Path root) {
        this.root = root;
    }

    /** Starts both servers once per JVM, from the project folder. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().putIfAbsent(STARTED, "true") != null) {
            return;
        }
        StandInSites handler = new StandInSites(Paths.get("stubs/sites").toAbsolutePath());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stand-in.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    /** Serves body instead of the file for host and path until reset() (or another put). */
    public static void put(String host, String path, String body) {
        overrides().put(host.toLowerCase() + path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves 404 for host and path until reset(). */
    public static void remove(String host, String path) {
        overrides().put(host.toLowerCase() + path, new byte[0]);
    }

    public static void reset() {
        overrides().clear();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> overrides() {
        return (Map<String, byte[]>) System.getProperties().computeIfAbsent(OVERRIDES, k -> new ConcurrentHashMap<String, byte[]>());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = exchange.getRequestURI().getPath();
        byte[] body = overrides().get(host + path);
        if (body == null) {
            Path file = root.resolve(host + (path.endsWith("/") ? path + "index.html" : path)).normalize();
            body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        }
        if (body.length == 0) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type(path));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String type(String path) {
        if (path.endsWith(".rss")) return "application/rss+xml; charset=utf-8";
        if (path.endsWith(".json")) return "application/json; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        return "text/html; charset=utf-8";
    }
}
