/*
 * Finishes showing an overlay ad once its image is downloaded. It builds a small HTML page with
 * the local image file wrapped in the ad's click link and loads it into the web view. It then
 * shows the popup centred on the activity's decor view and sends impression tracking. A null
 * bitmap leaves the popup closed.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;

import com.mobvista.sdk.http.TrackingRequest;
import com.mobvista.sdk.image.BitmapLoadListener;

import java.util.concurrent.TimeUnit;

final class OverlayBitmapCallback implements BitmapLoadListener {
	final OverlayAdView overlayAd;

	OverlayBitmapCallback(OverlayAdView overlayAdView) {
		overlayAd = overlayAdView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String picUrl, String filePath) {
		if (bitmap != null) {
			try {
				overlayAd.maxHeight = 300; 
				// The file path and click URL are HTML-encoded before being placed in attributes,
				// and the height cap becomes max-height:300px.
				overlayAd.htmlContent = "<!DOCTYPE html><html><head><style>img{width:98%;} html,body,img,a{margin:0;padding:0} body,html{width: 100%; height: 100%}</style></head><body style=\"text-align:center\"><a href=\"${clickurl}\"><img src=\"${img}\"  style='max-height:{maxheight}' /></a></body></html>".
				replace("${img}", TextUtils.htmlEncode("file:///" + filePath)).replace("${clickurl}", TextUtils.htmlEncode(overlayAd.adData.getClickUrl())).replace("{maxheight}", overlayAd.maxHeight + "px");
				overlayAd.webView.loadDataWithBaseURL(null, overlayAd.htmlContent, "text/html", "utf-8", null);
				// The context must be an Activity to reach its decor view; any exception here,
				// including a failed cast, closes the popup and is printed.
				overlayAd.popup.showAtLocation(((Activity)overlayAd.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				if(overlayAd.adData != null && !TextUtils.isEmpty(overlayAd.adData.getImpressionUrl())){
					overlayAd.executor.schedule(new TrackingRequest(overlayAd.adData.getImpressionUrl()), 0, TimeUnit.SECONDS);
				}
			} catch (Exception exception) {
				overlayAd.popup.dismiss();
				exception.printStackTrace();
			}
		}
	}
}
