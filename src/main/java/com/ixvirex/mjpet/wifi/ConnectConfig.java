/*
 * Holds the connect timeout in milliseconds, 10 * 1000 = 10 seconds by default, obtained through
 * ConfigHolder.
 */
package com.ixvirex.mjpet.wifi;

public class ConnectConfig {

    public long timeout;

    private ConnectConfig() {
        timeout = 10 * 1000;
    }

    public static class ConfigHolder {
        private ConnectConfig config = new ConnectConfig();

        public ConnectConfig getConfig() {
            return config;
        }
    }
}
