/*
 * Entry point for app-wall, full-screen and overlay ads from a Context. The app-wall and overlay
 * calls store the listener and schedule an AdRequestTask on a two-thread executor.
 * AdResponseHandler receives the result and posts notices on mainHandler, which belongs to the
 * thread that built the manager. Full-screen ads skip this path and start FullScreenAdActivity,
 * which loads its own ads.
 */
package com.mobvista.sdk.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.ApiClient;
import com.mobvista.sdk.util.AdParamFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SDKManager {
	
	Context context;
	ApiClient requestClient;
	AdParamFactory adFactory;
	String deviceId;
	String appUserId;
	String appUserKey;
	/**
	 * One listener per manager: each show call replaces it, and showAppWall() sets it to null.
	 */
	AdListener listener;
	OverlayAdView overlayAd;
	private ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
	final Handler mainHandler = new Handler();
	
	public SDKManager(Context context) {
		this.context = context;
		requestClient = new ApiClient();
		adFactory = new AdParamFactory(this.context);
		deviceId = adFactory.getDeviceId();
	}
	
	/**
	 * A field initialiser, so it exists before the constructor body runs; request tasks send to it
	 * from executor threads.
	 */
	Handler messageHandler = new AdResponseHandler(this);
	
	private void requestAd(AdType adType){
		executor.schedule(new AdRequestTask(this, adType), 0, TimeUnit.SECONDS);
	}
	
	public void showAppWall() {
		showAppWall(null);
	}
	
	public void showAppWall(AdListener adListener){
		listener = adListener;
		requestAd(AdType.appwall);
	}
	
	public void showFullScreenAd() {
		// If the activity is not declared in the manifest, the failure is logged, not thrown.
		Intent intent = new Intent(context, FullScreenAdActivity.class);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException exception) {
			Log.w("MobvistaSDK", "Could not handle intent action: " + intent.getAction() + ". Perhaps you forgot to declare com.mobvista.sdk.ad.FullScreenAdActivity in your Android manifest file.");
		}
	}
	
	/**
	 * Displays a popup with an ad that has a click link.
	 */
	public void showOverlayAd(AdListener adListener){
		listener = adListener;
		// The overlay view is built once and reused by later calls, so its popup and executor
		// persist between ads.
		if (overlayAd == null) {
			overlayAd = new OverlayAdView(context);
		}
		requestAd(AdType.overlay);
	}
}
