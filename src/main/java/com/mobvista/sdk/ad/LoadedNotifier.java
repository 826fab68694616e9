package com.mobvista.sdk.ad;

/**
 * Tells the listener onAdLoaded, on the main thread.
 */
final class LoadedNotifier implements Runnable {
	final SDKManager manager;

	LoadedNotifier(SDKManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// Nothing happens when no listener was given.
		if (manager.listener != null) {
			manager.listener.onAdLoaded();
		}
	}
}
