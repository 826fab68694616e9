package com.mobvista.sdk;

import android.net.Uri;

/**
 * Parameters of one ad request; each one after the type is sent only when set.
 */
public class AdParam {
	private final AdType adType;
	private String deviceId;

	public AdParam(AdType adType) {
		this.adType = adType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * The type is always written first, with no '&', so each later parameter can start with its
	 * own.
	 */
	protected void appendTo(StringBuilder url) {
		url.append("type=").append(adType.name());
		append(url, "device_id", deviceId);
	}

	/**
	 * A null value leaves the parameter out; the value is percent-encoded, the name is not.
	 */
	protected static void append(StringBuilder url, String name, String value) {
		if (value != null) {
			url.append('&').append(name).append('=').append(Uri.encode(value));
		}
	}
}
