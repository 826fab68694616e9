package com.mobvista.sdk.ad;

import com.mobvista.sdk.HttpResult;
import com.mobvista.sdk.model.FloatAd;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * Asks for the float wall on FloatAdView's executor and answers through its handler: 200 with the
 * FloatAd, 300 for no ad, 500 with a message.
 */
final class FloatAdLoadTask implements Runnable {
	final FloatAdView view;

	FloatAdLoadTask(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			HttpResult result = view.requestClient.request(FloatAdView.createAdParam(view));
			if (result.getStatus() == 200) {
				// A payload that parses to null counts as no ad.
				FloatAd ad = FloatAd.fromJson((JSONObject) result.getData());
				FloatAdView.sendHandlerMessage(view, ad == null ? 300 : 200, ad);
			} else {
				// Every non-200 status, 300 included, is passed on as the what, together with the
				// server's text.
				FloatAdView.sendHandlerMessage(view, result.getStatus(), result.getMessage());
			}
		} catch (SocketTimeoutException exception) {
			// Must stay before the general catch, which would otherwise also take a time-out.
			FloatAdView.sendHandlerMessage(view, 500, "request time out");
		} catch (Exception exception) {
			FloatAdView.sendHandlerMessage(view, 500, exception.getLocalizedMessage());
		}
	}
}
