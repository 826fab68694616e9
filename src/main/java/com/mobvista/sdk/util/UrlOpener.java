package com.mobvista.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.URLUtil;

import com.mobvista.sdk.ApiClient;

import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Opens urls outside the ad, and finds where a click url's redirects end.
 */
public class UrlOpener {
	/**
	 * Caps how many hops resolve follows before it returns the last url.
	 */
	static final int MAX_REDIRECTS = 10;

	/**
	 * Views url in whatever app handles it; false when none does.
	 */
	public static boolean open(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException exception) {
			return false;
		}
	}

	/**
	 * Follows url's redirects off the main thread, then sends handler 200 with the url where they
	 * end, or 500 with a message.
	 */
	public static void open(final Handler handler, final String url) {
		// A new thread for each call, because resolve makes network requests.
		new Thread() {
			@Override
			public void run() {
				try {
					handler.obtainMessage(200, resolve(url)).sendToTarget();
				} catch (Exception exception) {
					handler.obtainMessage(500, String.valueOf(exception.getLocalizedMessage())).sendToTarget();
				}
			}
		}.start();
	}

	static String resolve(String url) throws Exception {
		// A non-web url, such as a market link, ends the walk at once.
		for (int i = 0; i < MAX_REDIRECTS && URLUtil.isNetworkUrl(url); i++) {
			HttpURLConnection connection = ApiClient.connect(url);
			int code = connection.getResponseCode();
			String location = connection.getHeaderField("Location");
			connection.disconnect();
			// Any answer other than 3xx, or a 3xx without Location, ends the walk here.
			if (code / 100 != 3 || location == null) {
				return url;
			}
			// Location may be relative, so it is resolved against the current url.
			url = URI.create(url).resolve(location).toString();
		}
		return url;
	}
}
