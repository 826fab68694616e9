/*
 * Extends the request with the app user's id and key.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.AdParam;
import com.mobvista.sdk.AdType;

/**
 * An ad request that also names the app's user.
 */
public class UserAdParam extends AdParam {
	private String appUserId;
	private String appUserKey;

	public UserAdParam(AdType adType) {
		super(adType);
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppUserKey(String appUserKey) {
		this.appUserKey = appUserKey;
	}

	@Override
	protected void appendTo(StringBuilder url) {
		super.appendTo(url);
		// These are added after type and device_id, each only when set; with only the id set, the
		// query ends "&app_user_id=u".
		append(url, "app_user_id", appUserId);
		append(url, "app_user_key", appUserKey);
	}
}
