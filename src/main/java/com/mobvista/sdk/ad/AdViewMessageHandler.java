package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdUnit;

final class AdViewMessageHandler extends Handler {
	final AdView view;

	AdViewMessageHandler(AdView act) {
		view = act;
	} 
	

	/**
	 * Handles the same 200/300/500 codes as the other ad handlers, then reschedules whatever the
	 * result when autoRefresh is on.
	 */
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			AdView.notifyAdLoaded(view);
			view.currentAd = (AdUnit) msg.obj;
			AdView.showAd(view, view.currentAd);
		} else if (msg.what == 300) {
			AdView.notifyNoAd(view);
		} else if (msg.what == 500) {
			Msg msg2 = new Msg();
			msg2.setStatus(500);
			msg2.setMsg(msg.obj == null ? "unkown error" : msg.obj.toString());
			AdView.notifyError(view, msg2);
		}
		if (view.autoRefresh) {
			AdView.scheduleRefresh(view, view.refreshInterval);
		}
	}
}
