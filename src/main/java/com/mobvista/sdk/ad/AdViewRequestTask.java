/*
 * Runs off the UI thread to get one banner or feed ad for the AdView. It serves from the matching
 * cache once that cache's size reaches its limit. Otherwise it requests a new ad over HTTP, parses
 * it and adds it to the cache. The outcome goes back through AdView.notifyResult or the view's
 * handler with code 200, 300 or 500, and any exception is reported as 500.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.HttpResult;
import com.mobvista.sdk.model.AdUnit;
import com.mobvista.sdk.model.BannerAd;
import com.mobvista.sdk.model.FeedAd;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

final class AdViewRequestTask implements Runnable {
	final AdView adView;

	AdViewRequestTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		HttpResult result = null;
		AdUnit ad = null;
		
		try {
			// Serve from the cache once it holds enough ads, otherwise request a new one
			if (this.adView.adType.equals("banner")) {
				if (this.adView.bannerCache.size() >= this.adView.bannerCache.limit) {
					ad = this.adView.bannerCache.next();
				} else {
					result = this.adView.requestClient.request(
							AdView.buildRequestUrl(this.adView));
					if (result.getStatus() == 200) {
						BannerAd newAd = null;
						// A 200 response whose ad type is not banner leaves newAd null, so it ends
						// up reported as no ad.
						if ("banner".equals(result.getAdType())) {
							newAd = BannerAd.parse((JSONObject) result.getData());
						}
						if (newAd != null) {
							// Each fresh ad resets the limit from its own value, so the threshold
							// checked above follows the latest server response.
							this.adView.bannerCache.limit = newAd.getCacheLimit();
							this.adView.bannerCache.add(newAd);
							ad = newAd;
						}							
					}			
				}	
			}
			else if (this.adView.feedCache.size() >= this.adView.feedCache.limit) {
				ad = this.adView.feedCache.next();
			}
			else {
				result = this.adView.requestClient.request(
						AdView.buildRequestUrl(this.adView));
				if (result.getStatus() == 200) {
					FeedAd newAd = 
							FeedAd.parse((JSONObject) result.getData());
					if (newAd != null) {
						// Same limit update as for banners, here applied to the feed cache.
						this.adView.feedCache.limit = newAd.getCacheLimit();
						this.adView.feedCache.add(newAd);
						ad = newAd;
					}
				}			
			}
			
			// Status 300 and 500 stop here; any other status, or a payload that parses to null,
			// leaves ad null, which is reported as no ad, as in AdRequestTask.
			if (result != null) {
				if (result.getStatus() == 300) {
					this.adView.handler.sendEmptyMessage(300);
					return;
				} else if (result.getStatus() == 500) {
					AdView.notifyResult(this.adView, 500, result.getMessage());
					return;
				}
			}
			if (ad == null) {
				this.adView.handler.sendEmptyMessage(300);
				return;
			}
			AdView.notifyResult(this.adView, 200, ad);
		} catch (SocketTimeoutException e) {
			AdView.notifyResult(this.adView, 500, "request time out");
		} catch (Exception e) {
			e.printStackTrace();
			AdView.notifyResult(this.adView, 500, e.getMessage());
		}
	}
}
