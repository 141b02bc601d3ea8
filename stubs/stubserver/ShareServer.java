package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the password-sharing and account server (network.api.ApiClient): keeps shared
 * networks (SSID, BSSID, AES-encrypted password, location), signed-in accounts and their tokens in
 * memory. Answers are {"status": 200 when done, "message", "data"}; a refused call is also sent
 * with its status (400, 401) as the HTTP code.
 */
class ShareServer {

    /** One shared network. */
    static class Share {
        String ssid;
        String bssid;
        String password;
        double longitude;
        double latitude;
    }

    private static final Gson GSON = new Gson();
    private static final List<Share> SHARES = new ArrayList<>();
    private static final Map<String, JsonObject> USERS = new HashMap<>();
    private static final Map<String, JsonObject> TOKENS = new HashMap<>();

    static void register(HttpServer server) {
        server.createContext("/api/wifi/share", post(ShareServer::share));
        server.createContext("/api/wifi/list", post(ShareServer::list));
        server.createContext("/api/wifi/cancel", post(ShareServer::cancel));
        server.createContext("/api/user/third_login", post(ShareServer::thirdLogin));
        server.createContext("/api/user/logout", post(ShareServer::logout));
    }

    interface Call {
        JsonObject answer(JsonObject request);
    }

    private static HttpHandler post(Call call) {
        return exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                StubServer.send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            JsonObject answer;
            try {
                JsonElement body = JsonParser.parseString(StubServer.readBody(exchange));
                synchronized (ShareServer.class) {
                    answer = call.answer(body.getAsJsonObject());
                }
            } catch (RuntimeException e) {
                answer = answer(400, "bad request: " + e.getMessage(), null);
            }
            // A refused call also carries its status as the HTTP code.
            int status = answer.get("status").getAsInt();
            StubServer.send(exchange, status >= 400 ? status : 200, "application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        };
    }

    private static JsonObject answer(int status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Share find(String ssid, String bssid) {
        for (Share share : SHARES) {
            if (share.ssid.equals(ssid) && share.bssid.equalsIgnoreCase(bssid)) {
                return share;
            }
        }
        return null;
    }

    /** {ssid, bssid, password (encrypted), longitude, latitude}: adds or replaces the share. */
    private static JsonObject share(JsonObject request) {
        String ssid = text(request, "ssid");
        String bssid = text(request, "bssid");
        String password = text(request, "password");
        if (ssid.isEmpty() || bssid.isEmpty() || decrypt(password) == null) {
            return answer(400, "ssid, bssid and an encrypted password are required", null);
        }
        Share share = find(ssid, bssid);
        if (share == null) {
            share = new Share();
            SHARES.add(share);
        }
        share.ssid = ssid;
        share.bssid = bssid;
        share.password = password;
        share.longitude = request.has("longitude") ? request.get("longitude").getAsDouble() : 0;
        share.latitude = request.has("latitude") ? request.get("latitude").getAsDouble() : 0;
        return answer(200, "shared", null);
    }

    /** {list: [{ssid, bssid}]}: the shares held for those pairs, with their encrypted passwords. */
    private static JsonObject list(JsonObject request) {
        JsonArray found = new JsonArray();
        JsonElement asked = request.get("list");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement element : asked.getAsJsonArray()) {
                JsonObject pair = element.getAsJsonObject();
                Share share = find(text(pair, "ssid"), text(pair, "bssid"));
                if (share != null) {
                    JsonObject wifi = new JsonObject();
                    wifi.addProperty("ssid", text(pair, "ssid"));
                    wifi.addProperty("bssid", text(pair, "bssid"));
                    wifi.addProperty("password", share.password);
                    found.add(wifi);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", found);
        return answer(200, "ok", data);
    }

    /** {ssid, bssid, password (plain)}: removes the share they match; data.status 1 if one did. */
    private static JsonObject cancel(JsonObject request) {
        Share share = find(text(request, "ssid"), text(request, "bssid"));
        boolean matches = share != null && text(request, "password").equals(decrypt(share.password));
        if (matches) {
            SHARES.remove(share);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", matches ? 1 : 0);
        return answer(200, matches ? "share cancelled" : "no share matches", data);
    }

    /** {openid, wechat_openid, nickname, type, avatar}: the account's user and a new token. */
    private static JsonObject thirdLogin(JsonObject request) {
        String openId = text(request, "openid");
        if (openId.isEmpty()) {
            return answer(400, "openid is required", null);
        }
        String account = text(request, "type") + ":" + openId;
        JsonObject user = USERS.get(account);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", USERS.size() + 1);
            user.addProperty("sex", 0);
            user.addProperty("total_read_ts", 0);
            user.addProperty("is_vip", 0);
            user.addProperty("free_ad_expirets", 0);
            user.addProperty("is_bind_phone", false);
            user.addProperty("wechat_union", openId);
            USERS.put(account, user);
        }
        user.addProperty("nickname", text(request, "nickname"));
        user.addProperty("pic", text(request, "avatar"));
        user.addProperty("wechat_openid", text(request, "wechat_openid"));
        user.addProperty("wechat_nickname", text(request, "nickname"));
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("user", user);
        return answer(200, "signed in", data);
    }

    /** {token}: ends that session. */
    private static JsonObject logout(JsonObject request) {
        if (TOKENS.remove(text(request, "token")) == null) {
            return answer(401, "not signed in", null);
        }
        return answer(200, "signed out", null);
    }

    /**
     * The app's password scheme (wifi/util/AesUtil): Base64 of AES/CBC/PKCS5 over the URL-encoded
     * UTF-8 password. Null when the text is not such a password.
     */
    static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec("123456789ABCDEFG".getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec("16-Bytes--String".getBytes(StandardCharsets.US_ASCII)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
            return URLDecoder.decode(new String(plain, StandardCharsets.UTF_8), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
