package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

/**
 * Tells the listener onError, on the main thread.
 */
final class ErrorNotifier implements Runnable {
	final SDKManager manager;
	final Msg msg;

	ErrorNotifier(SDKManager manager, Msg msg) {
		this.manager = manager;
		this.msg = msg;
	}

	@Override
	public final void run() {
		// The error is dropped when no listener was given.
		if (manager.listener != null) {
			manager.listener.onError(msg);
		}
	}
}
