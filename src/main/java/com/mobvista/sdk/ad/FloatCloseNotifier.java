package com.mobvista.sdk.ad;

/**
 * Tells the listener onAdClosed, on the main thread.
 */
final class FloatCloseNotifier implements Runnable {
	final FloatAdView view;

	FloatCloseNotifier(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Nothing happens when no listener was given.
		if (view.listener != null) {
			view.listener.onAdClosed();
		}
	}
}
