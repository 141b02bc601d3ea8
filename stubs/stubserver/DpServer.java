package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;

/**
 * Stand-in for the DP content service's image host: each cover (dp/img/cover_*) and avatar
 * (dp/img/avatar_*) is a plain placeholder image.
 */
class DpServer {

    static void register(HttpServer server) {
        server.createContext("/dp/img/", exchange -> {
            String name = exchange.getRequestURI().getPath().contains("/avatar_") ? "dp_avatar.png" : "dp_cover.png";
            try (InputStream in = DpServer.class.getResourceAsStream(name)) {
                StubServer.send(exchange, 200, "image/png", in.readAllBytes());
            }
        });
    }
}
