/*
 * When the overlay's web view reports a click, sends the ad's click tracking URL on the overlay
 * view's executor. Nothing is sent when there is no ad data or the tracking URL is empty.
 */
package com.mobvista.sdk.ad;

import android.text.TextUtils;

import com.mobvista.sdk.http.TrackingRequest;

import java.util.concurrent.TimeUnit;

final class OverlayAdClickCallback implements AdOnClickListener {
	final OverlayAdView owner;

	OverlayAdClickCallback(OverlayAdView overlayAdView) {
		owner = overlayAdView;
	}

	@Override
	public final void onAdClick() {
		if (owner.adData != null && !TextUtils.isEmpty(owner.adData.getClickTrackUrl())) {
			owner.executor.schedule(new TrackingRequest(owner.adData.getClickTrackUrl()), 0, TimeUnit.SECONDS);
		}
	}
}
