package com.mobvista.sdk.ad;

/**
 * Hears a tap on a link in a RichMediaWebView.
 */
public interface AdOnClickListener {
	/**
	 * Called before the tapped url is opened, once per tap.
	 */
	void onAdClick();
}
