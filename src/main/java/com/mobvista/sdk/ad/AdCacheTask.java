/*
 * Shows the next ad polled from the view's cache, or prepares and loads a fresh request when the
 * cache is empty.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.model.CachedAd;

final class AdCacheTask implements Runnable {
	final AdView adView;

	AdCacheTask(AdView parent) {
		adView = parent;
	}

	@Override
	public final void run() {
		CachedAd ad = adView.adCache.poll();
		if (ad != null) {
			AdView.showCachedAd(adView, ad);
		} else {
			adView.prepareRequest();
			adView.loadAd();
		}
	}
}
