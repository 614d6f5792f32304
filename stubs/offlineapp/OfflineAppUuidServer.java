package offlineapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the offline app's UUID server, a licence server that is not rebuilt here: it
 * listens on 127.0.0.1 and refuses every UUID it is sent with HTTP 403.
 * Run: java stubs/offlineapp/OfflineAppUuidServer.java 8089
 */
public final class OfflineAppUuidServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " -> 403");
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Offline app UUID server stand-in on 127.0.0.1:" + port + ", refusing every UUID");
    }
}
