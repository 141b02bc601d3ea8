package com.ixvirex.mjpet.util;

public class HttpClient {

    /** The app's server root; the setting wifishenqi.server moves it, loopback by default. */
    public static String baseUrl = System.getProperty("wifishenqi.server", "http://127.0.0.1:8090/");
}
