/*
 * Handles a tap on a cover-flow ad by opening its click URL and sending its click tracking.
 */
package com.mobvista.sdk.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mobvista.sdk.http.TrackingRequest;
import com.mobvista.sdk.model.ImageAd;
import com.mobvista.sdk.util.UrlHandler;
import com.mobvista.sdk.util.UrlOpener;

import java.util.concurrent.TimeUnit;

final class CoverFlowItemClickListener implements AdapterView.OnItemClickListener {
	final FullScreenAdActivity activity;
	
	CoverFlowItemClickListener(FullScreenAdActivity act) {
		activity = act;
	}

	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		ImageAd ad = (ImageAd)activity.adList.get(pos);
		activity.appName = ad.getAppName();
		// When UrlHandler reports it could not open the URL, the loading dialog is shown and
		// UrlOpener takes over, reporting back through the activity's message handler; otherwise
		// any open dialog is dismissed.
		if(!UrlHandler.tryOpen(activity, ad.getClickUrl(), activity.appName)) {
			activity.showLoading();
			UrlOpener.open(activity.messageHandler, ad.getClickUrl());
		} else {
			activity.hideLoading();
		}
		// Tracking is scheduled with no delay on the activity's executor, so the tap handler does
		// not wait on the network.
		if(ad != null && !TextUtils.isEmpty(ad.getClickTrackUrl())){
			activity.executor.schedule(new TrackingRequest(ad.getClickTrackUrl()), 0, TimeUnit.SECONDS);
		}
	}
}
