package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

/**
 * Tells the listener onError, on the main thread.
 */
final class FloatErrorNotifier implements Runnable {
	final FloatAdView view;
	final Msg msg;

	FloatErrorNotifier(FloatAdView view, Msg msg) {
		this.view = view;
		this.msg = msg;
	}

	@Override
	public final void run() {
		// The error is dropped when no listener was given.
		if (view.listener != null) {
			view.listener.onError(msg);
		}
	}
}
