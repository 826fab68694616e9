package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

/**
 * What an app hears of its ads, on the main thread.
 */
public interface AdListener {
	/**
	 * Callers skip these calls when no listener was given.
	 */
	void onAdLoaded();

	void onNoAd();

	void onError(Msg msg);

	void onAdClosed();
}
