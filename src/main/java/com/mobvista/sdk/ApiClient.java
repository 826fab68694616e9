package com.mobvista.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ad server (Java system property "ad.server") for ads over HTTP GET.
 */
public class ApiClient {
	/**
	 * In milliseconds, used for both the connect and the read time-out.
	 */
	static final int TIMEOUT = 10000;

	public static String buildUrl(AdParam adParam) {
		// The "ad.server" property must end in '/', because "ad?" is appended straight after it;
		// the default does.
		StringBuilder url = new StringBuilder(System.getProperty("ad.server", "http://127.0.0.1:8765/")).append("ad?");
		adParam.appendTo(url);
		return url.toString();
	}

	public HttpResult request(AdParam adParam) throws IOException, JSONException {
		return request(buildUrl(adParam));
	}

	public HttpResult request(String url) throws IOException, JSONException {
		// The whole body is decoded as UTF-8 and must be one JSON object, or JSONException is
		// thrown.
		return new HttpResult(new JSONObject(new String(get(url), "UTF-8")));
	}

	/**
	 * Opens a connection with the time-outs every request uses; it follows no redirect.
	 */
	public static HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// Redirects are not followed here, so UrlOpener.resolve can read each Location header
		// itself.
		connection.setInstanceFollowRedirects(false);
		return connection;
	}

	/**
	 * The body of a GET answered with 200; any other answer throws.
	 */
	public static byte[] get(String url) throws IOException {
		HttpURLConnection connection = connect(url);
		try {
			if (connection.getResponseCode() != 200) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// This runs both after a read and after the non-200 throw.
			connection.disconnect();
		}
	}
}
