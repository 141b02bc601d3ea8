package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the speed test's download server (dldir1.qq.com), which can't be had here. The app
 * reaches it through the JVM's http proxy setting: it answers the fixed path after a short delay
 * and streams zero bytes at a limited rate until the client stops reading.
 */
class SpeedServer {

    static final String PATH = "/qqfile/qq/QQ8.9.2/20760/QQ8.9.2.exe";
    /** Bytes per second sent. */
    static final int RATE = 256 * 1024;
    private static final int CHUNK = 8 * 1024;
    private static final long MAX_MS = 20_000;

    static void register(HttpServer server) {
        server.createContext(PATH, exchange -> {
            // streamed on its own thread, so the server's other handlers keep answering
            Thread thread = new Thread(() -> stream(exchange), "speed-stream");
            thread.setDaemon(true);
            thread.start();
        });
    }

    private static void stream(HttpExchange exchange) {
        try {
            Thread.sleep(30); // the connect delay the test shows
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, 0);
            byte[] chunk = new byte[CHUNK];
            long start = System.currentTimeMillis();
            long sent = 0;
            try (OutputStream out = exchange.getResponseBody()) {
                while (System.currentTimeMillis() - start < MAX_MS) {
                    out.write(chunk);
                    out.flush();
                    sent += CHUNK;
                    long due = start + sent * 1000 / RATE;
                    long wait = due - System.currentTimeMillis();
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // the client stopped reading
        } finally {
            exchange.close();
        }
    }

    private SpeedServer() {
    }
}
