/*
 * Stand-in for the pay server (a billing service that cannot be had): the order query that
 * VipCheckUtil.getorder posts to http://pay.vipserver.example:8887/WeChatQuery, reached when the
 * hosts file (-Djdk.net.hosts.file) maps that name to 127.0.0.1. It knows no paid order, so every
 * query is answered unpaid.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Answers each POST to /WeChatQuery with no paid order: {"count":0,"data":[]}. */
public class PayQueryServer {
    private static final byte[] NO_ORDER = "{\"count\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;

    /** Binds 127.0.0.1 on the port; start() begins serving. */
    public PayQueryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/WeChatQuery", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, NO_ORDER.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(NO_ORDER);
                }
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
