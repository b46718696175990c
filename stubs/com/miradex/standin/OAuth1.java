// Stand-in helper: OAuth 1.0 HMAC-SHA1 signing (RFC 5849), shared by the JNIOAuth shadow (client)
// and the update-server stand-in (which checks the signatures).
package com.miradex.standin;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuth1 {
    private OAuth1() {
    }

    /** RFC 3986 percent-encoding: only A-Z a-z 0-9 - . _ ~ stay as they are. */
    public static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** Parses "a=1&b=2" (form or query encoding) into decoded name/value pairs, in order. */
    public static List<String[]> parse(String form) {
        List<String[]> pairs = new ArrayList<>();
        if (form == null || form.isEmpty()) {
            return pairs;
        }
        for (String part : form.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            pairs.add(new String[] {URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8)});
        }
        return pairs;
    }

    /** The pairs as a map (the last value of a repeated name wins). */
    public static Map<String, String> toMap(List<String[]> pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] p : pairs) {
            map.put(p[0], p[1]);
        }
        return map;
    }

    /** Joins pairs as "a=1&b=2" with RFC 3986 encoding. */
    public static String join(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(p[0])).append('=').append(encode(p[1]));
        }
        return sb.toString();
    }

    /** Base string URI: lower-case scheme and host, no default port, no query. */
    public static String baseUri(String url) {
        URI uri = URI.create(url);
        String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
        int port = uri.getPort();
        boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80)
                || (scheme.equals("https") && port == 443);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return scheme + "://" + uri.getHost().toLowerCase(Locale.ROOT) + (defaultPort ? "" : ":" + port) + path;
    }

    /** The oauth_signature of a request: every pair except oauth_signature is signed. */
    public static String signature(String method, String url, List<String[]> pairs, String consumerSecret,
            String tokenSecret) {
        List<String[]> encoded = new ArrayList<>();
        for (String[] p : pairs) {
            if (!p[0].equals("oauth_signature")) {
                encoded.add(new String[] {encode(p[0]), encode(p[1])});
            }
        }
        // sorted by encoded name, then by encoded value
        encoded.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder params = new StringBuilder();
        for (String[] p : encoded) {
            params.append(params.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
        }
        String base = method.toUpperCase(Locale.ROOT) + "&" + encode(baseUri(url)) + "&"
                + encode(params.toString());
        String key = encode(consumerSecret) + "&" + encode(tokenSecret == null ? "" : tokenSecret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
