package com.mobvista.sdk;

import org.json.JSONObject;

/**
 * One answer of the ad server: status, ad type, message and the ad data (an object, an array or null).
 */
public class HttpResult {
	private final JSONObject json;

	HttpResult(JSONObject json) {
		this.json = json;
	}

	public int getStatus() {
		// A missing or non-numeric status reads as 0.
		return json.optInt("status");
	}

	public String getAdType() {
		return json.optString("type", null);
	}

	public String getMessage() {
		return json.optString("msg", null);
	}

	public Object getData() {
		// A JSON null and a missing key both give Java null.
		return json.isNull("data") ? null : json.opt("data");
	}
}
