// Small replacement for the in-house analytics collector (a server this machine lacks): it listens
// on loopback, accepts the form posts of analytics.inhouse.amplitude.AmplitudeClient and keeps each
// one (its form fields and headers) in memory. Run it with: java ... InhouseCollector <port>.
package analytics.inhouse.collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class InhouseCollector {
    /** One received post: its form fields and its request headers (names in lower case). */
    public static final class Post {
        public final Map<String, String> fields;
        public final Map<String, String> headers;

        Post(Map<String, String> fields, Map<String, String> headers) {
            this.fields = fields;
            this.headers = headers;
        }
    }

    private final HttpServer server;
    private final List<Post> posts = new ArrayList<>();

    public InhouseCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> headers = new HashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
                try (InputStream in = exchange.getRequestBody()) {
                    add(new Post(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)), headers));
                }
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized void add(Post post) {
        posts.add(post);
        notifyAll();
    }

    /** Waits up to the timeout until at least count posts have arrived; returns all kept so far. */
    public synchronized List<Post> awaitPosts(int count, long timeout, TimeUnit unit) throws InterruptedException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (posts.size() < count && System.nanoTime() < end) {
            wait(Math.max(1, TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())));
        }
        return new ArrayList<>(posts);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "18471");
        new InhouseCollector(port);
        System.out.println("in-house collector listening on localhost:" + port);
    }
}
