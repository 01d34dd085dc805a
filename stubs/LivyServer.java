// A plain stand-in for Apache Livy's REST server, serving only what this library calls: POST /batches.
// It starts no Spark application; it checks the batch, prints it and answers as Livy would.
// Run by hand after the build: java -cp 'target/lib/*' stubs/LivyServer.java [port]

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

public class LivyServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8998;
        AtomicInteger nextId = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/batches", exchange -> {
            // Any other method or path, GET /batches included, gets 404 here, whereas Livy also
            // serves GET /batches and GET and DELETE on a single batch.
            if (!"POST".equals(exchange.getRequestMethod()) || !"/batches".equals(exchange.getRequestURI().getPath())) {
                answer(exchange, 404, "only POST /batches is served");
                return;
            }
            Object parsed;
            try (InputStream in = exchange.getRequestBody()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                parsed = JSON.parse(scanner.hasNext() ? scanner.next() : "");
            } catch (RuntimeException e) {
                parsed = null;
            }
            JSONObject batch = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
            String file = batch.getString("file");
            if (file == null || file.isEmpty()) {
                answer(exchange, 400, "the body must be a JSON object with a non-empty file");
                return;
            }
            int id = nextId.getAndIncrement();
            System.out.println("batch " + id + ": " + batch);
            // Livy's answer also carries fields such as appId, appInfo and log; this stub sends
            // only id, name and state.
            answer(exchange, 201, new JSONObject().fluentPut("id", id).fluentPut("name", batch.getString("name"))
                    .fluentPut("state", "starting").toJSONString());
        });
        server.start();
        System.out.println("Livy stand-in listening on http://localhost:" + port);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
