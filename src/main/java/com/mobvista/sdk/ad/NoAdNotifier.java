package com.mobvista.sdk.ad;

/**
 * Tells the listener onNoAd, on the main thread.
 */
final class NoAdNotifier implements Runnable {
	final SDKManager manager;

	NoAdNotifier(SDKManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// Nothing happens when no listener was given.
		if (manager.listener != null) {
			manager.listener.onNoAd();
		}
	}
}
