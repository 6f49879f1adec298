package com.talrebex.models.network.rest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Action1;

/**
 * A local HTTP server for the tests: answers each path that it serves with 200 and its JSON, any
 * other with 404, and keeps the last request's headers. As a rule, it stops after each test.
 */
class LocalServer extends ExternalResource {
    final Gson gson = new Gson();
    volatile Headers lastHeaders;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            lastHeaders = exchange.getRequestHeaders();
            String body = bodies.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "{}" : body).getBytes(UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    String serve(String path, String json) {
        bodies.put(path, json);
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Built as a caller builds it; without the Gson converter its rest objects throw when called. */
    Retrofit retrofit(boolean withGson) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url("/"));
        return (withGson ? builder.addConverterFactory(GsonConverterFactory.create(gson)) : builder).build();
    }

    @Override
    protected void after() {
        close();
    }

    void close() {
        server.stop(0);
    }

    /** Runs the call and waits a bounded time for its action, then gives what the action got. */
    static <T> T await(Consumer<Action1<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        call.accept(value -> {
            result.set(value);
            done.countDown();
        });
        assertTrue("the action was not called", done.await(10, SECONDS));
        return result.get();
    }
}
