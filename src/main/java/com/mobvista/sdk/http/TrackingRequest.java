package com.mobvista.sdk.http;

import com.mobvista.sdk.ApiClient;

import java.net.HttpURLConnection;

/**
 * Sends one GET to a tracking url (impression, click or page loaded).
 */
public class TrackingRequest implements Runnable {
	private final String url;

	public TrackingRequest(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = ApiClient.connect(url);
			// Only the status is fetched; the body is never read, and failures are only printed.
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
