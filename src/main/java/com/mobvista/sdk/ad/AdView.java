/*
 * Shows a banner or feed ad page in this WebView and drives its loading. The constructor runs an
 * AdCacheTask at once, and a refresh posts another AdCacheTask to the handler after a delay. Ad
 * request tasks and tracking GETs run on a two-thread executor, and results come back as handler
 * messages, so listener calls and page loads happen on the handler's thread. prepareRequest must
 * run before buildRequestUrl, which reads adParam. currentAd must be set before the tracking
 * helpers run.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.webkit.WebView;

import com.mobvista.sdk.AdParam;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.ApiClient;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.http.TrackingRequest;
import com.mobvista.sdk.model.AdUnit;
import com.mobvista.sdk.model.CachedAd;
import com.mobvista.sdk.util.AdParamFactory;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A banner or feed ad (adType "banner" or "feed"): loads when made, then refreshes every
 * refreshInterval seconds while autoRefresh is on.
 */
public class AdView extends WebView {
	Context context;
	String adType;
	AdListener listener;
	Queue<CachedAd> adCache = new LinkedList<CachedAd>();
	AdBannerCache bannerCache = new AdBannerCache();
	AdFeedsCache feedCache = new AdFeedsCache();
	ApiClient requestClient = new ApiClient();
	AdViewMessageHandler handler = new AdViewMessageHandler(this);
	AdUnit currentAd;
	boolean autoRefresh = true;
	int refreshInterval = 30;
	private AdParamFactory adFactory;
	private AdParam adParam;
	/**
	 * Two worker threads, shared by ad request tasks and tracking GETs.
	 */
	private ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

	public AdView(Context context, String adType, AdListener listener) {
		super(context);
		this.context = context;
		this.adType = adType;
		this.listener = listener;
		adFactory = new AdParamFactory(context);
		setWebViewClient(new AdWebViewClient(this));
		new AdCacheTask(this).run();
	}

	final void prepareRequest() {
		// valueOf needs adType to be an AdType name such as "banner", or it throws
		// IllegalArgumentException. A banner gets a UserAdParam whose user id and key stay unset,
		// so its url carries only type and device_id.
		adParam = adFactory.createParam(AdType.valueOf(adType));
		adParam.setDeviceId(adFactory.getDeviceId());
	}

	final void loadAd() {
		executor.execute(new AdViewRequestTask(this));
	}

	static String buildRequestUrl(AdView view) {
		return ApiClient.buildUrl(view.adParam);
	}

	static void notifyResult(AdView view, int what, Object obj) {
		view.handler.obtainMessage(what, obj).sendToTarget();
	}

	static void notifyAdLoaded(AdView view) {
		if (view.listener != null) {
			view.listener.onAdLoaded();
		}
	}

	static void notifyNoAd(AdView view) {
		if (view.listener != null) {
			view.listener.onNoAd();
		}
	}

	static void notifyError(AdView view, Msg msg) {
		if (view.listener != null) {
			view.listener.onError(msg);
		}
	}

	static void showAd(AdView view, AdUnit ad) {
		if (ad != null) {
			view.loadUrl(ad.getContentUrl());
		}
	}

	static void showCachedAd(AdView view, CachedAd ad) {
		notifyResult(view, 200, ad);
	}

	static void scheduleRefresh(AdView view, int seconds) {
		// The delay is multiplied as a long; 30 seconds gives 30000 ms.
		view.handler.postDelayed(new AdCacheTask(view), seconds * 1000L);
	}

	static void reportPageLoaded(AdView view, String url) {
		// The ad is marked before the GET is queued; currentAd must not be null here.
		view.currentAd.setLoadedReported(true);
		view.executor.execute(new TrackingRequest(url));
	}

	static void onUrlMatched(AdView view) {
		if (view.currentAd.getClickTrackUrl() != null) {
			view.executor.execute(new TrackingRequest(view.currentAd.getClickTrackUrl()));
		}
	}

	static void resetUrlState(AdView view) {
		view.currentAd.setMatchUrl(null);
	}
}
