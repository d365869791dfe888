// Stand-in for the tracking collector that com.sdk.bds talks to (TrackServiceApi's get_config and
// sync_event): an in-memory HTTP server on 127.0.0.1 that answers get_config with its config and
// keeps each sync_event body with its headers. Point the SDK at it with the system property
// bds.collector.url set to url().
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackCollector {

    /** One sync_event request as it arrived. */
    public static class Upload {
        public final String body;
        public final Headers headers;

        Upload(String body, Headers headers) {
            this.body = body;
            this.headers = headers;
        }
    }

    /** The config get_config answers, key by key as ConfigInfo names them; tracking is on. */
    public final Map<String, String> config = new LinkedHashMap<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TrackCollector() throws IOException {
        config.put("logEnable", "true");
        config.put("wifiOnly", "false");
        config.put("interval", "30");
        config.put("maxInterval", "300");
        config.put("batchCount", "40");
        config.put("threshold", "40");
        config.put("maxLocal", "30000");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String answer;
        int code = 200;
        if (path.endsWith("/get_config")) {
            answer = new Gson().toJson(config);
        } else if (path.endsWith("/sync_event")) {
            uploads.add(new Upload(body, exchange.getRequestHeaders()));
            answer = "{\"code\":0}";
        } else {
            code = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
