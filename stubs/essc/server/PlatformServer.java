// Stand-in for the social-security-card platform's server, on 127.0.0.1 at a free port.
// /sign answers {"result": the posted fields as a query string, with a signature over them}.
// Each page checks that signature and answers the signed fields with actionType the page's name,
// or actionType "111" when the signature fails or aac002 or aac003 is empty.
package essc.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PlatformServer {
    private static final String[] PAGES = {"main", "qrcode", "face", "sms", "pwd", "worker"};

    private final HttpServer mServer;
    private final Mac mMac;

    public PlatformServer() throws IOException, GeneralSecurityException {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        mMac = Mac.getInstance("HmacSHA256");
        mMac.init(new SecretKeySpec(key, "HmacSHA256"));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/sign", exchange -> {
            Map<String, String> fields = new TreeMap<>();
            JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .forEach((name, value) -> fields.put(name, String.valueOf(value)));
            String query = query(fields);
            reply(exchange, new JSONObject().fluentPut("result", query + "&sign=" + sign(query)));
        });
        for (String page : PAGES) {
            mServer.createContext("/" + page, exchange -> {
                Map<String, String> fields = new TreeMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                            nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
                }
                String signature = fields.remove("sign");
                JSONObject answer = new JSONObject();
                if (sign(query(fields)).equals(signature) && !isEmpty(fields.get("aac002")) && !isEmpty(fields.get("aac003"))) {
                    answer.putAll(fields);
                    answer.put("actionType", page);
                } else {
                    answer.put("actionType", "111");
                }
                reply(exchange, answer);
            });
        }
        mServer.start();
    }

    /** The base address to hand EsscSDK (system property essc.url). */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static String query(Map<String, String> sortedFields) {
        StringJoiner query = new StringJoiner("&");
        sortedFields.forEach((name, value) -> query.add(URLEncoder.encode(name, StandardCharsets.UTF_8)
                + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8)));
        return query.toString();
    }

    private synchronized String sign(String query) {
        StringBuilder hex = new StringBuilder();
        for (byte b : mMac.doFinal(query.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
