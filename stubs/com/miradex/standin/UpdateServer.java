// Stand-in for the update and registration server (http://203.0.113.10:8080 in JNIOAuth): OAuth
// 1.0 tokens, /register/v1, /logs/v1 and /release/v1 on a loopback port.
package com.miradex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * System properties: {@code ipush.releases} names the folder of release APKs, each X.apk with an
 * X.properties beside it (pname, dtype, vcode, vname, lang, changeLog.1, changeLog.2, ...).
 */
public final class UpdateServer {
    /** The consumer key and secret the app signs with (JNIOAuth). */
    public static final String CONSUMER_KEY = "key";
    public static final String CONSUMER_SECRET = "secret";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Map<String, String> requestTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final List<String> registrations = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();

    private UpdateServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on the loopback port (0 = a free one). */
    public static UpdateServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        UpdateServer server = new UpdateServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Update server at " + server.getBaseUrl()
                + " (run the app with -Dipush.server=" + server.getBaseUrl() + ")");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** The registration documents received, oldest first. */
    public List<String> getRegistrations() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    /** The log documents received, oldest first. */
    public List<String> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/release/files/")) {
                serveApk(ex, path.substring("/release/files/".length()));
                return;
            }
            List<String[]> params = OAuth1.parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.addAll(OAuth1.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Map<String, String> p = OAuth1.toMap(params);
            String token = p.get("oauth_token");
            switch (path) {
                case "/oauth/request_token":
                    if (!signed(ex, params, p, "")) {
                        reply(ex, 401, "signature_invalid");
                    } else {
                        reply(ex, 200, issue(requestTokens) + "&oauth_callback_confirmed=true");
                    }
                    break;
                case "/oauth/access_token":
                    if (token == null || !requestTokens.containsKey(token)
                            || !signed(ex, params, p, requestTokens.get(token))) {
                        reply(ex, 401, "token_rejected");
                    } else {
                        requestTokens.remove(token);
                        reply(ex, 200, issue(accessTokens));
                    }
                    break;
                case "/register/v1":
                case "/logs/v1":
                case "/release/v1":
                    if (token == null || !accessTokens.containsKey(token)
                            || !signed(ex, params, p, accessTokens.get(token))) {
                        reply(ex, 401, "token_rejected");
                    } else if (p.get("content") == null) {
                        reply(ex, 400, "no content");
                    } else {
                        String xml = new String(Base64.getMimeDecoder().decode(p.get("content")), StandardCharsets.UTF_8);
                        if (path.equals("/release/v1")) {
                            reply(ex, 200, "content=" + Base64.getEncoder().encodeToString(
                                    releases(ex, xml).getBytes(StandardCharsets.UTF_8)));
                        } else {
                            store(path.equals("/register/v1") ? registrations : logs, xml);
                            reply(ex, 200, "OK");
                        }
                    }
                    break;
                default:
                    reply(ex, 404, "not found");
            }
        } catch (Exception e) {
            reply(ex, 400, String.valueOf(e));
        }
    }

    private boolean signed(HttpExchange ex, List<String[]> params, Map<String, String> p, String tokenSecret) {
        String url = "http://" + host(ex) + ex.getRequestURI().getRawPath();
        String sent = p.get("oauth_signature");
        return CONSUMER_KEY.equals(p.get("oauth_consumer_key")) && "HMAC-SHA1".equals(p.get("oauth_signature_method"))
                && sent != null
                && sent.equals(OAuth1.signature(ex.getRequestMethod(), url, params, CONSUMER_SECRET, tokenSecret));
    }

    /** The host and port the client addressed. */
    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host
                : ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
    }

    private static String issue(Map<String, String> tokens) {
        String token = Long.toHexString(RANDOM.nextLong());
        String secret = Long.toHexString(RANDOM.nextLong());
        tokens.put(token, secret);
        return "oauth_token=" + token + "&oauth_token_secret=" + secret;
    }

    private static void store(List<String> list, String xml) {
        synchronized (list) {
            list.add(xml);
        }
    }

    /** The releases for the request's pname and dtype, in the form VersionListHandler reads. */
    private static String releases(HttpExchange ex, String requestXml) throws Exception {
        Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(requestXml.getBytes(StandardCharsets.UTF_8)));
        String pname = text(request, "pname");
        String dtype = text(request, "dtype");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><releases>");
        for (File apk : apks()) {
            Properties v = new Properties();
            File data = new File(apk.getParentFile(), apk.getName().replaceAll("\\.apk$", ".properties"));
            if (!data.isFile()) {
                continue;
            }
            try (InputStream in = new FileInputStream(data)) {
                v.load(in);
            }
            if (!pname.equals(v.getProperty("pname")) || !dtype.equals(v.getProperty("dtype"))) {
                continue;
            }
            sb.append("<release>");
            element(sb, "dtype", v.getProperty("dtype"));
            element(sb, "vcode", v.getProperty("vcode", ""));
            element(sb, "vname", v.getProperty("vname", ""));
            element(sb, "lang", v.getProperty("lang", ""));
            element(sb, "size", String.valueOf(apk.length()));
            element(sb, "link", "http://" + host(ex) + "/release/files/"
                    + OAuth1.encode(apk.getName()));
            for (int i = 1; v.getProperty("changeLog." + i) != null; i++) {
                element(sb, "changeLog", v.getProperty("changeLog." + i));
            }
            sb.append("</release>");
        }
        return sb.append("</releases>").toString();
    }

    private static File[] apks() {
        String dir = System.getProperty("ipush.releases");
        File[] files = dir == null ? null : new File(dir).listFiles((d, name) -> name.endsWith(".apk"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String text(Document doc, String tag) {
        return doc.getElementsByTagName(tag).getLength() == 0 ? "" : doc.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static void element(StringBuilder sb, String tag, String value) {
        // CDATA, so that a SAX parser hands each text over in one piece
        sb.append('<').append(tag).append("><![CDATA[").append(value.replace("]]>", "]]]]><![CDATA[>"))
                .append("]]></").append(tag).append('>');
    }

    private static void serveApk(HttpExchange ex, String name) throws IOException {
        for (File apk : apks()) {
            if (apk.getName().equals(name)) {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.length());
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(apk.toPath(), out);
                }
                return;
            }
        }
        reply(ex, 404, "not found");
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
