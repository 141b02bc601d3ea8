package com.ixvirex.mjpet;

import stubserver.StubServer;

/**
 * Starts the stub server once on a free loopback port, points the app's server setting at it and
 * makes it the JVM's HTTP proxy (for fixed outside URLs such as the speed test's). Call start()
 * before the app's classes that read the setting are loaded.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wifishenqi.server", server.url());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    private TestServer() {
    }
}
