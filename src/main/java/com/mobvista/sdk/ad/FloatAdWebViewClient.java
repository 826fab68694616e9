package com.mobvista.sdk.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.sdk.util.UrlHandler;
import com.mobvista.sdk.util.UrlOpener;

/**
 * A link tapped in the float wall is opened outside the popup.
 */
final class FloatAdWebViewClient extends WebViewClient {
	final FloatAdView view;

	FloatAdWebViewClient(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// A link an app handles opens at once; a web link first has its redirects followed.
		if (!UrlHandler.handle(view.context, url, null)) {
			UrlOpener.open(view.resultHandler, url);
		}
		// True keeps every tapped link out of the popup's WebView.
		return true;
	}
}
