package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * An ad shown as its image: the overlay and each ad of the full-screen wall.
 */
public class ImageAd extends AdUnit {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts false and is never read from the server's JSON.
	 */
	private boolean impressed;

	public static ImageAd fromJson(JSONObject json) {
		return read(new ImageAd(), json);
	}

	public boolean isImpressed() {
		return impressed;
	}

	public void setImpressed(boolean impressed) {
		this.impressed = impressed;
	}
}
