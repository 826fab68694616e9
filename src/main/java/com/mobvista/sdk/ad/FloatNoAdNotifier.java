package com.mobvista.sdk.ad;

/**
 * Tells the listener onNoAd, on the main thread.
 */
final class FloatNoAdNotifier implements Runnable {
	final FloatAdView view;

	FloatNoAdNotifier(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Nothing happens when no listener was given.
		if (view.listener != null) {
			view.listener.onNoAd();
		}
	}
}
