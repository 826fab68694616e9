/*
 * Handles page events for the ad's web view. It reports a finished load once per ad that carries a
 * loaded url. It also takes over every url load, signalling a match against the ad's match url and
 * passing the url to UrlHandler, or to UrlOpener as a fallback.
 */
package com.mobvista.sdk.ad;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.sdk.util.UrlHandler;
import com.mobvista.sdk.util.UrlOpener;

public final class AdWebViewClient extends WebViewClient {

	final AdView adView;

	public AdWebViewClient(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Skips when no ad is set, the ad has no url to report, or the load was already reported.
		if (this.adView.currentAd == null
				|| TextUtils.isEmpty(this.adView.currentAd.getLoadedUrl())
				|| this.adView.currentAd.isLoadedReported()) {
			return;
		}
		AdView.reportPageLoaded(this.adView, this.adView.currentAd.getLoadedUrl());
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if ("about:blank".equals(url)) {
			return;
		}
		else {
			return;
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equals(this.adView.currentAd.getMatchUrl())) {
			AdView.onUrlMatched(this.adView);
			AdView.resetUrlState(this.adView);
		}

		// Fall back to opening the url directly when no handler took it
		if (!UrlHandler.handle(this.adView.getContext(), url,
				this.adView.currentAd.getUrlParam())) {
			UrlOpener.open(this.adView.context, url);
		}
		// Returning true stops the web view from loading the url itself.
		return true;
	}
}
