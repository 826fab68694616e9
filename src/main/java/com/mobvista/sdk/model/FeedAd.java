package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * A feed ad, shown in an AdView.
 */
public class FeedAd extends AdUnit {
	private static final long serialVersionUID = 1L;

	public static FeedAd parse(JSONObject json) {
		// Null when json is null or has no content_url.
		return read(new FeedAd(), json);
	}
}
