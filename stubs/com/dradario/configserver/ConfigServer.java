// Stand-in for the maker's remote config server (config.dradario.xyz): a small loopback HTTP
// server that serves one config JSON for any GET path, with an ETag and 304 on If-None-Match.
// Run: java -cp target/classes com.dradario.configserver.ConfigServer [port] [json file]
// (defaults: 8089 and src/main/assets/data/promos.json); the app reads its URL from the string
// resource config_server_url.
package com.dradario.configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConfigServer {
    private final HttpServer server;
    private volatile byte[] body;
    private volatile String etag;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String lastIfNoneMatch;

    private ConfigServer(HttpServer server, String json) {
        this.server = server;
        setConfig(json);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static ConfigServer start(int port, String json) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return new ConfigServer(http, json);
    }

    public void setConfig(String json) {
        body = json.getBytes(StandardCharsets.UTF_8);
        etag = "\"" + sha1(body) + "\"";
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public int requestCount() {
        return requests.get();
    }

    public String lastIfNoneMatch() {
        return lastIfNoneMatch;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
            lastIfNoneMatch = ifNoneMatch;
            exchange.getResponseHeaders().set("ETag", etag);
            if (etag.equals(ifNoneMatch)) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String file = args.length > 1 ? args[1] : "src/main/assets/data/promos.json";
        ConfigServer s = start(port, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        System.out.println("config server on " + s.url("/promos.json"));
        Thread.currentThread().join();
    }
}
