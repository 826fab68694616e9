/*
 * Shows an image ad in a centred popup that holds a RichMediaWebView. setAdData must come before
 * show, which passes the app name to the web view and starts loading the ad image.
 * OverlayBitmapCallback then builds the page, opens the popup and sends impression tracking, while
 * OverlayAdClickCallback sends click tracking. The close button dismisses the popup and clears the
 * web view, so the next ad starts from an empty page.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mobvista.sdk.image.ImageLoader;
import com.mobvista.sdk.model.ImageAd;
import com.mobvista.sdk.util.ResourceUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class OverlayAdView implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		if( ResourceUtil.getId(context, "mobvista_btn") == v.getId()) {
			popup.dismiss();
			webView.clearView();
			// clearCache(true) also deletes disk-cached files, and clearHistory drops the back
			// history left by the previous ad.
			webView.clearCache(true);
			webView.clearHistory();
		}
	}
	
	PopupWindow popup;
	Context context;
	private ImageLoader imageLoader;
	private View contentView;
	private Button closeButton;
	RichMediaWebView webView;
	ImageAd adData;
	int maxHeight;
	String htmlContent;

	/**
	 * Shared by the click and bitmap callbacks for their tracking requests.
	 */
	ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
	
	public OverlayAdView(Context context) {
		this.context = context;
		imageLoader = new ImageLoader(this.context);
		contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "mobvista_addialog"), null);
		popup = new PopupWindow(contentView);
		// Wrap-content size lets the popup take the size of the loaded page.
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		closeButton = contentView.findViewById(ResourceUtil.getId(context, "mobvista_btn"));
		closeButton.setOnClickListener(this);
		webView = contentView.findViewById(ResourceUtil.getId(context,"mobvista_webview"));
		webView.setAdOnClickListener(new OverlayAdClickCallback(this));
	}
	
	public final void show() {
		// Throws NullPointerException if setAdData has not been called.
		webView.setAppName(adData.getAppName());
		imageLoader.load(adData.getContentUrl(), new OverlayBitmapCallback(this));
	}
	
	public final void setAdData(ImageAd data) {
		adData = data;
	}
}
