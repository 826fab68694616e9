package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.util.UrlOpener;

/**
 * Opens where a link tapped in the float wall ended (200), or reports why it could not (500).
 */
final class FloatAdResultHandler extends Handler {
	final FloatAdView view;

	FloatAdResultHandler(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		// UrlOpener.open sends only 200 or 500; any other what is ignored.
		if (msg.what == 200) {
			UrlOpener.open(view.context, (String) msg.obj);
		} else if (msg.what == 500) {
			Msg error = new Msg();
			error.setStatus(500);
			// String.valueOf turns a null message into the text "null".
			error.setMsg(String.valueOf(msg.obj));
			FloatAdView.notifyError(view, error);
		}
	}
}
