package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * LoadAdsTask's failures: what 1 is a time-out, what 2 an error with its message in obj.
 */
final class FullScreenErrorHandler extends Handler {
	final FullScreenAdActivity activity;

	FullScreenErrorHandler(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The spinner goes for either kind of failure, before the toast shows.
		activity.hideLoading();
		// Any what other than 1 shows obj, and a null obj shows as "null".
		String text = msg.what == 1 ? "request time out" : String.valueOf(msg.obj);
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
