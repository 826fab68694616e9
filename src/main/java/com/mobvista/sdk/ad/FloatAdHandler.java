/*
 * Passes worker results to FloatAdView on the handler's thread, keyed by message code: 200 carries
 * the FloatAd to store and show, 300 means no ad, and 500 reports an error built from the message
 * object.
 */
package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.FloatAd;

final class FloatAdHandler extends Handler {
	
	final FloatAdView floatAdView;

	FloatAdHandler(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			// The ad is stored before the loaded notice and the show call, which reads it.
			this.floatAdView.currentAd = (FloatAd) msg.obj;
			FloatAdView.notifyAdLoaded(this.floatAdView);
			FloatAdView.loadAd(this.floatAdView, this.floatAdView.currentAd);
		}
		else if (msg.what == 300) {
			FloatAdView.notifyNoAd(this.floatAdView);
		}
		else if (msg.what == 500) {
			Msg error = new Msg();
			error.setStatus(500);
			// A null object gives a fixed fallback text.
			error.setMsg(msg.obj == null ? "unkown error" : msg.obj
					.toString());
			FloatAdView.notifyError(this.floatAdView, error);
		}
	}
}
