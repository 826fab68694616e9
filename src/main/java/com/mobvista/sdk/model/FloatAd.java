package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * An app wall or float wall ad: a page shown whole.
 */
public class FloatAd extends AdUnit {
	private static final long serialVersionUID = 1L;

	public static FloatAd fromJson(JSONObject json) {
		// Null when json is null or has no content_url.
		return read(new FloatAd(), json);
	}
}
