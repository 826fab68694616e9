/*
 * Applies request results to an AdView on this handler's thread: 200 notifies, stores and shows
 * the ad, 300 reports no ad, and 500 reports an error Msg. After every message, including unknown
 * codes, the next refresh is scheduled if auto refresh is on.
 */
package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdUnit;

final class AdViewMessageHandler extends Handler {
	final AdView view;

	AdViewMessageHandler(AdView view) {
		this.view = view;
	} 
	

	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			AdView.notifyAdLoaded(view);
			view.currentAd = (AdUnit) msg.obj;
			AdView.showAd(view, view.currentAd);
		} else if (msg.what == 300) {
			AdView.notifyNoAd(view);
		} else if (msg.what == 500) {
			Msg error = new Msg();
			error.setStatus(500);
			error.setMsg(msg.obj == null ? "unkown error" : msg.obj.toString());
			AdView.notifyError(view, error);
		}
		if (view.autoRefresh) {
			AdView.scheduleRefresh(view, view.refreshInterval);
		}
	}
}
