// Stand-in for the native OAuth library behind JNIOAuth (library JNIOAuth): a Robolectric shadow
// that signs OAuth 1.0 requests with HMAC-SHA1 and does Base64 with java.util.Base64.
package com.miradex.iPushApi;

import com.miradex.standin.OAuth1;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JNIOAuth.class, isInAndroidSdk = false)
public class ShadowJNIOAuth {
    private static final SecureRandom RANDOM = new SecureRandom();

    private String consumerKey;
    private String consumerSecret;
    private String requestTokenUrl;
    private String accessTokenUrl;

    @Implementation
    protected void setAPPVerify(String key, String secret) {
        consumerKey = key;
        consumerSecret = secret;
    }

    @Implementation
    protected void setUrlGroup(String request, String userAuthorize, String accessToken) {
        requestTokenUrl = request;
        accessTokenUrl = accessToken;
    }

    /** The request-token URL, signed with the consumer secret alone. */
    @Implementation
    protected String getRequestTokenUrl() {
        List<String[]> params = new ArrayList<>();
        params.add(new String[] {"oauth_callback", "oob"});
        return requestTokenUrl + "?" + sign("GET", requestTokenUrl, params, null, "");
    }

    /**
     * The access-token URL for the request token in the request-token reply (form
     * "oauth_token=...&oauth_token_secret=..."); null when the reply holds no token.
     */
    @Implementation
    protected String getAccessTokenUrl(String url) {
        Map<String, String> reply = OAuth1.toMap(OAuth1.parse(url == null ? "" : url.trim()));
        String token = reply.get("oauth_token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return accessTokenUrl + "?"
                + sign("GET", accessTokenUrl, new ArrayList<>(), token, reply.get("oauth_token_secret"));
    }

    /**
     * paramString ("name=value&..." form-encoded) plus the OAuth parameters and their signature, as a
     * query string (GET) or form body (POST). tokenSecret is the whole access-token reply.
     */
    @Implementation
    protected String getSignatureString(int method, String uri, String tokenSecret, String paramString) {
        Map<String, String> reply = OAuth1.toMap(OAuth1.parse(tokenSecret == null ? "" : tokenSecret.trim()));
        String httpMethod = "GET";
        for (HttpMethod m : HttpMethod.values()) {
            if (m.getCode() == method) {
                httpMethod = m.name();
            }
        }
        return sign(httpMethod, uri, OAuth1.parse(paramString), reply.get("oauth_token"),
                reply.get("oauth_token_secret"));
    }

    @Implementation
    protected static String base64Encode(String oauthParamStr) {
        return Base64.getEncoder().encodeToString(oauthParamStr.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static String base64Decode(String params) {
        return new String(Base64.getMimeDecoder().decode(params.trim()), StandardCharsets.UTF_8);
    }

    private String sign(String method, String url, List<String[]> params, String token, String tokenSecret) {
        params.add(new String[] {"oauth_consumer_key", consumerKey});
        params.add(new String[] {"oauth_nonce", Long.toHexString(RANDOM.nextLong())});
        params.add(new String[] {"oauth_signature_method", "HMAC-SHA1"});
        params.add(new String[] {"oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)});
        params.add(new String[] {"oauth_version", "1.0"});
        if (token != null) {
            params.add(new String[] {"oauth_token", token});
        }
        params.add(new String[] {"oauth_signature",
                OAuth1.signature(method, url, params, consumerSecret, tokenSecret)});
        return OAuth1.join(params);
    }
}
