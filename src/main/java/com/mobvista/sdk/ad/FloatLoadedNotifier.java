package com.mobvista.sdk.ad;

/**
 * Tells the listener onAdLoaded, on the main thread.
 */
final class FloatLoadedNotifier implements Runnable {
	final FloatAdView view;

	FloatLoadedNotifier(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Nothing happens when no listener was given.
		if (view.listener != null) {
			view.listener.onAdLoaded();
		}
	}
}
