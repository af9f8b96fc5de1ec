/*
 * Stand-in for the travel service that every screen asks (the SOAP service behind WebReq's URL),
 * which can't be had here. A small HTTP server on a loopback port: the JVM's http.proxyHost and
 * http.proxyPort point the app's HTTP at it (proxy()), so the app keeps its URLs. It answers
 * WebReq's envelopes with records that it selects from data.json by method and parameters, the
 * data's image urls with the placeholder PNGs in img/, and the update's apk at its own address.
 */
package travelservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelService {
    static final Path DIR = Paths.get("stubs", "service", "travelservice");
    private static final Pattern CALL = Pattern.compile(
            "<soap:Body>\\s*<(\\w+)[^>]*>\\s*<key>([^<]*)</key>(.*)</\\1>", Pattern.DOTALL);
    private static final Pattern PARAMETER = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    /** The records each method selects from; a test may change them. */
    public final JSONObject data;
    private final String key;
    private final HttpServer server;

    /** Starts the stand-in on a free loopback port; key is the shared key the requests must use. */
    public TravelService(String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String self = "localhost:" + server.getAddress().getPort();
        data = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("data.json")),
                StandardCharsets.UTF_8).replace("{self}", self));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Points the JVM's plain HTTP at this server. */
    public void proxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            call(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return;
        }
        Path file = DIR.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (file.startsWith(DIR) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private void call(HttpExchange exchange, String body) throws IOException {
        Matcher call = CALL.matcher(body);
        if (!call.find() || !call.group(2).equals(md5(key + new SimpleDateFormat("yyyy-MM-dd").format(new Date())))
                || !data.containsKey(call.group(1))) {
            send(exchange, 500, envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>wrong key or unknown method</faultstring></soap:Fault>"));
            return;
        }
        String method = call.group(1);
        JSONArray selected = new JSONArray();
        for (Object record : data.getJSONArray(method)) {
            if (matches((JSONObject) record, call.group(3))) {
                selected.add(record);
            }
        }
        Object result = selected;
        if (method.equals("userlogin") || method.equals("appUpdate")) {
            // these answer one record: the newest version of those selected
            JSONObject newest = null;
            for (Object record : selected) {
                if (newest == null || ((JSONObject) record).getIntValue("versioncode") > newest.getIntValue("versioncode")) {
                    newest = (JSONObject) record;
                }
            }
            result = newest;
        }
        String json = JSON.toJSONString(result).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        send(exchange, 200, envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + json + "</" + method + "Result></" + method + "Response>"));
    }

    /** A record matches when each parameter element equals its field of the same name. */
    private static boolean matches(JSONObject record, String parameters) {
        Matcher parameter = PARAMETER.matcher(parameters);
        while (parameter.find()) {
            if (!parameter.group(2).equals(record.getString(parameter.group(1)))) {
                return false;
            }
        }
        return true;
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A body goes chunked, with no content length, as a streaming server sends it. */
    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : 0);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
