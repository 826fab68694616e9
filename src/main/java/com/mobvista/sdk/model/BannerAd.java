package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * A banner ad, shown in an AdView.
 */
public class BannerAd extends AdUnit {
	private static final long serialVersionUID = 1L;

	public static BannerAd parse(JSONObject json) {
		// Null when json is null or has no content_url.
		return read(new BannerAd(), json);
	}
}
