/*
 * Wraps a native signing library as a singleton. The class initializer loads the library and runs
 * native_init, and the constructor then registers the app credentials and the token endpoint URLs.
 * The build methods base64-encode a payload natively, URL-encode it, wrap it as content= and
 * return the native signature string for a POST or GET to a server endpoint. A static mode records
 * whether a token or a token secret was stored last. It is shared by all callers and stays 0, the
 * URL mode, until resetMode or one of the setters runs.
 */
package com.miradex.iPushApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JNIOAuth {

	// Base URL of the update and registration server; the system property ipush.server overrides it.
	static final String SERVER = System.getProperty("ipush.server", "http://203.0.113.10:8080");

    static {
		// Static members initialize in text order, so the library is loaded here before INSTANCE's
		// constructor calls native methods, and SERVER is already set when the constructor uses
		// it.
		System.loadLibrary("JNIOAuth");
		native_init();
	}
	
	private String token;
	private String tokenSecret;

	private JNIOAuth() {
		native_setup();
		
		setAPPVerify("key", "secret");
		
		setUrlGroup(SERVER + "/oauth/request_token", "http://twitter.com/oauth/authorize",
				SERVER + "/oauth/access_token");
	}

	private static final JNIOAuth INSTANCE = new JNIOAuth(); 

	/**
	 * Always the instance built during class initialization, so every caller shares its token and
	 * secret.
	 */
	public static JNIOAuth getInstance() {
		// The mode is cleared by each request sequence under the class lock, not here, so a new
		// caller cannot clear it in the middle of another thread's sequence.
		return INSTANCE;
	}	
	
	public native void setAPPVerify(String key, String secret);
	
	public native void setUrlGroup(String request, String userAuthorize, String accessToken);
	public native String getRequestTokenUrl();
	public native String getAccessTokenUrl(String url);
	
	private final static int TokenModeCancel = -2;
	private final static int TokenModeReset = -1;
	private final static int TokenModeUrl = 0;
	private final static int TokenModeToken = 1;
	private final static int TokenModeTokenSecret = 2;
	
	private static int mode;
	public static void resetMode() {
		mode = TokenModeReset;
	}
	
	public static void setCancelMode() {
		mode = TokenModeCancel;
	}
	
	public static boolean isTokenMode() {
		return mode == TokenModeToken;
	}
	
	public static boolean isTokenSecretMode() {
		return mode == TokenModeTokenSecret;
	}
	
	public final String getToken() {
	 	return token;
	}

	/**
	 * Also switches the shared mode to token, so isTokenMode becomes true for every caller.
	 */
	public final void setToken(String oauthToken) {
		mode = TokenModeToken;
		this.token = oauthToken;
	}

	public final void setTokenSecret(String oauthTokenSecret) {
		mode = TokenModeTokenSecret;
		this.tokenSecret = oauthTokenSecret;
	}

	public native String getSignatureString(int method, String uri, String tokenSecret, String paramString);
	
	
	/**
	 * Signs a POST to the logs endpoint; if URL encoding fails, the content is sent empty. The
	 * tokenSecret used is the one from the latest setTokenSecret and is null before the first
	 * call.
	 */
	public final String buildRequest(String params) {
		String encoded = base64Encode(params);

		try {
			encoded = URLEncoder.encode(encoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = "";
		}

		params = "content=" + encoded;
		return getSignatureString(HttpMethod.Post.getCode(), SERVER + "/logs/v1", tokenSecret, params);
	}

	/**
	 * Unlike the POST builders, this returns a full URL: the endpoint, a ?, and then the signature
	 * string produced for the GET.
	 */
	public final String buildReleaseUrl(String params) {
		String encoded = base64Encode(params);

		try {
			encoded = URLEncoder.encode(encoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = "";
		}

		params = "content=" + encoded;
		return SERVER + "/release/v1?"
				+ getSignatureString(HttpMethod.Get.getCode(), SERVER + "/release/v1", tokenSecret, params);
	}

	public final String buildRegisterRequest(String params)  {
		String encoded = base64Encode(params);

		try {
			encoded = URLEncoder.encode(encoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = "";
		}

		params = "content=" + encoded;
		return getSignatureString(HttpMethod.Post.getCode(), SERVER + "/register/v1", tokenSecret, params);
	}

	public static native String base64Encode(String oauthParamStr);
	public static native String base64Decode(String params);
	/**
	 * Decodes the text after the last content= marker, which is 8 characters long. If the marker
	 * is absent, lastIndexOf returns -1 and decoding starts at character 7 of the whole input.
	 */
	public static String decodeContent(String content)  {
		int index = content.lastIndexOf("content=");

		String body = content.substring(index + 8);

		body = base64Decode(body);

		
		return body;
	}

	private final native void native_setup();

	private final native void native_finalize();
	
	private static final native void native_init();
	
	@Override
	protected void finalize() {
		native_finalize();
	}
	
	public static String getRegisterUrl() {
		return SERVER + "/register/v1";
	}
	
	public static String getLogUrl() {
		return SERVER + "/logs/v1";
	}
}
