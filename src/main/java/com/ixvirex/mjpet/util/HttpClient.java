package com.ixvirex.mjpet.util;

import android.content.Context;

import com.ixvirex.mjpet.model.bean.BottomAdInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {

    /** The app's server root; the setting wifishenqi.server moves it, loopback by default. */
    public static String baseUrl = System.getProperty("wifishenqi.server", "http://127.0.0.1:8090/");

    /** The authority BookProvider is declared under; BookContract builds its URIs from it. */
    public static String providerAuthority = "com.vanzoo.app.wifishenqi.booksprovider";

    // Book server paths, read as baseUrl + "8" + path (lists, search, config) ...
    public static String categoryPath = "/book/category";
    public static String rankingPath = "/book/ranking/";
    public static String completePath = "/book/complete/";
    public static String uncompletePath = "/book/uncomplete/";
    public static String shortEssayPath = "/book/essay/";
    public static String modulePath = "/book/module/";
    public static String searchRecommendPath = "/book/hotsearch/";
    public static String searchPath = "/book/search/";
    public static String CONFIG_PATH = "/book/config/";
    public static String BOOK_LIST_PATH = "/book/filter/";
    // ... and as baseUrl + "8/" + path (one book's detail, related books and chapters)
    public static String bookPath = "book/info/";
    public static String relatedPath = "book/related/";
    public static String chapterListPath = "book/chapters/";
    /** The reader's chapter text: baseUrl + "8/" + path + bookId + "/" + chapter index. */
    public static String chapterContentPath = "book/chapter/";

    /** The body of a GET answered with 200, else null. */
    public static String httpGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        return readBody(conn);
    }

    /** POSTs a JSON body; the answer's body when 200, else null. */
    public static String httpPost(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return readBody(conn);
    }

    private static String readBody(HttpURLConnection conn) throws Exception {
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    body.write(buf, 0, len);
                }
                return body.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The bottom ad's download; ads are blank stand-ins here, so nothing is downloaded. */
    public static void download(BottomAdInfo.DataBean data, Context context) {
    }
}
