package com.mobvista.sdk;

/**
 * The kinds of ad the server serves; the name is the request's "type".
 */
public enum AdType {
	/**
	 * Constant names are sent as they are, so renaming one changes the request.
	 */
	overlay, appwall, full_screen, floatwall, banner, feed
}
