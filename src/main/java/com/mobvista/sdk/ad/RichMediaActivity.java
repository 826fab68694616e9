/*
 * Opens the app wall from a FloatAd. The layout and its views are found by name, the ad's app name
 * is handed to the web view before its page loads, and the close button ends the activity.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mobvista.sdk.model.FloatAd;
import com.mobvista.sdk.util.ResourceUtil;

/**
 * Shows the app wall: the page of the FloatAd given as the "richmedia_ad" extra.
 */
public class RichMediaActivity extends Activity implements View.OnClickListener {
	RichMediaWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "mobvista_addialog"));
		findViewById(ResourceUtil.getId(this, "mobvista_btn")).setOnClickListener(this);
		webView = findViewById(ResourceUtil.getId(this, "mobvista_webview"));
		// This is null when the extra is missing, and the next line then fails.
		FloatAd ad = (FloatAd) getIntent().getSerializableExtra("richmedia_ad");
		webView.setAppName(ad.getAppName());
		webView.loadUrl(ad.getContentUrl());
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
