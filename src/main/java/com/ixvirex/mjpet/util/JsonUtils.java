/*
 * Turns JSON strings into the app's bean types with Gson and fetches a URL's body as a string over
 * HttpURLConnection. Every method swallows its errors and returns null instead, so callers must
 * treat null as the failure signal.
 */
package com.ixvirex.mjpet.util;

import com.google.gson.Gson;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.model.bean.HotSearchBean;
import com.ixvirex.mjpet.model.bean.SearchBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    public static AllBookBean parseAllBook(String json) {
        AllBookBean info = null;
        Gson gson = new Gson();
        try {
            // Gson also returns null for null or empty input, so a null result does not always
            // mean an error was logged.
            info = gson.fromJson(json, AllBookBean.class);
        } catch (Exception e) {
            LogUtil.e("DataUtils", "==============parse droi bass AllBook info error:" + e);
        }
        return info;
    }


    public static CategoryBean parseCategory(String json) {
        CategoryBean info = null;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(json, CategoryBean.class);
        } catch (Exception e) {
            LogUtil.e("DataUtils", "==============parse droi bass Category info error:" + e);
        }
        return info;
    }


    public static HotSearchBean parseHotSearch(String json) {
        HotSearchBean info = null;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(json, HotSearchBean.class);
        } catch (Exception e) {
            LogUtil.e("DataUtils", "==============parse droi bass HotSearch info error:" + e);
        }
        return info;
    }

    public static SearchBean parseSearch(String json) {
        SearchBean info = null;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(json, SearchBean.class);
        } catch (Exception e) {
            LogUtil.e("DataUtils", "==============parse droi bass Search info error:" + e);
        }
        return info;
    }


    /**
     * 从网络URL中获取字符串内容
     */
    public static String fetchUrlContent(String urlPath) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        String infoString = null;
        try {
            url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 3000 ms; reading the body has no timeout set
            // here.
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // Any status other than 200, such as 204 or 404, leaves infoString null and the body
            // unread.
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                byte[] buf = new byte[1024];
                // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                // No charset is passed, so the bytes are decoded with the platform default
                // charset.
                infoString = new String(baos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so both streams are released on success and on exceptions
            // alike; a failure to close is only printed.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return infoString;
    }


}
