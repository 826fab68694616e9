/*
 * Wraps a WebView inflated from a layout so that no link loads inside it; each tap goes to the
 * click listener and then leaves the view.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.sdk.util.UrlHandler;
import com.mobvista.sdk.util.UrlOpener;

/**
 * Shows an ad page; a link tapped in it is told to the click listener and opened outside it.
 */
public class RichMediaWebView extends WebView {
	String appName;
	AdOnClickListener adOnClickListener;

	public RichMediaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (adOnClickListener != null) {
					adOnClickListener.onAdClick();
				}
				// Non-network urls are tried first; a web link, or one no app took, is viewed
				// outside through an intent. Returning true keeps the WebView from loading it
				// itself.
				if (!UrlHandler.tryOpen(getContext(), url, appName)) {
					UrlOpener.open(getContext(), url);
				}
				return true;
			}
		});
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAdOnClickListener(AdOnClickListener listener) {
		adOnClickListener = listener;
	}
}
