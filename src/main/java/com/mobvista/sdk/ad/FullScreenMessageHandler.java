package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mobvista.sdk.util.UrlOpener;

/**
 * Where a tapped ad's click url ended (200), or why it could not be followed (500).
 */
final class FullScreenMessageHandler extends Handler {
	final FullScreenAdActivity activity;

	FullScreenMessageHandler(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Hidden for every message, including whats this handler otherwise ignores.
		activity.hideLoading();
		if (msg.what == 200) {
			// obj is the url where the redirects ended, as sent by UrlOpener.open.
			UrlOpener.open(activity, (String) msg.obj);
		} else if (msg.what == 500) {
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
		}
	}
}
