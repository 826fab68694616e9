package com.mobvista.sdk.util;

import android.content.Context;
import android.webkit.URLUtil;

/**
 * Opens a url that an installed app handles directly, such as a market link; a web link is left to
 * the caller.
 */
public class UrlHandler {
	public static boolean handle(Context context, String url, String urlParam) {
		// urlParam is not passed on; this is tryOpen with no app name.
		return tryOpen(context, url, null);
	}

	public static boolean tryOpen(Context context, String url, String appName) {
		// False for a null or http(s) url, and when no app takes the url.
		return url != null && !URLUtil.isNetworkUrl(url) && UrlOpener.open(context, url);
	}
}
