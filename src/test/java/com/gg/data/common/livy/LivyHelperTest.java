/*
 * Each test runs LivyHelper against an embedded HTTP server that starts on a free loopback port
 * before the test and stops after it. The handler appends the method and path, the headers and the
 * JSON-parsed body of every request to three parallel lists. It then answers with the current
 * status field and the body {"id":0}. Tests assert on those lists, where index 0 in each belongs
 * to the first request.
 */
package com.gg.data.common.livy;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LivyHelperTest {

    private HttpServer server;
    private String livyHost;
    /**
     * The handler reads this on each request, so a test that needs another answer sets it before
     * calling run; 201 is the default.
     */
    private int status = 201;
    private final List<String> paths = new ArrayList<>();
    private final List<Headers> headers = new ArrayList<>();
    private final List<JSONObject> bodies = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back after start to build
        // livyHost, so parallel runs don't collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                headers.add(exchange.getRequestHeaders());
                // The \A delimiter makes the whole body a single token, so a request with an empty
                // body would make next() throw inside the handler.
                bodies.add(JSONObject.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            }
            byte[] answer = "{\"id\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        livyHost = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void runPostsTheBatchAsJson() {
        new LivyHelper().setAppJar("hdfs:///apps/demo.jar").setClassName("com.demo.Main")
                .setArgs(Arrays.asList("2026-12-01", "full")).setAppName("demo")
                .setDriverMemory("2G").run(livyHost);

        // Exactly one request is expected, so a second call or a retry would fail this list
        // comparison.
        assertEquals(Arrays.asList("POST /batches"), paths);
        assertEquals("application/json", headers.get(0).getFirst("Content-Type"));
        assertEquals("yarn", headers.get(0).getFirst("X-Requested-By"));
        JSONObject batch = bodies.get(0);
        assertEquals("hdfs:///apps/demo.jar", batch.getString("file"));
        assertEquals("com.demo.Main", batch.getString("className"));
        assertEquals(Arrays.asList("2026-12-01", "full"), batch.getJSONArray("args").toJavaList(String.class));
        assertEquals("demo", batch.getString("name"));
        assertEquals("2G", batch.getString("driverMemory"));
        // Neither executor memory nor executor count is set in this test, so these are the values
        // LivyHelper is expected to send by default.
        assertEquals("1G", batch.getString("executorMemory"));
        assertEquals(5, batch.getIntValue("numExecutors"));
        // An empty conf object is expected to be sent rather than left out, while an unset proxy
        // user must be absent from the body.
        assertTrue(batch.getJSONObject("conf").isEmpty());
        assertFalse(batch.containsKey("proxyUser"));
    }

    @Test
    public void eachThreadKeepsItsOwnBatch() throws InterruptedException {
        LivyHelper helper = new LivyHelper();
        helper.setAppJar("mine.jar").run(livyHost);
        // The other thread only changes settings and never calls run, so the server sees two
        // requests, both from this thread.
        Thread other = new Thread(() -> helper.setAppJar("other.jar").setProxyUser("other"));
        other.start();
        other.join();
        helper.run(livyHost);

        assertEquals(2, bodies.size());
        // The second request must still carry this thread's jar and no proxy user, which holds
        // only if the builder keeps its settings per thread.
        assertEquals("mine.jar", bodies.get(1).getString("file"));
        assertFalse(bodies.get(1).containsKey("proxyUser"));
    }

    @Test(expected = UncheckedIOException.class)
    public void runThrowsWhenLivyRefusesTheBatch() {
        // The handler still answers, but with 400; the test expects run to surface the refusal as
        // UncheckedIOException, as HttpUtils.postAccess does for an error status.
        status = 400;
        new LivyHelper().setClassName("com.demo.Main").run(livyHost);
    }
}
