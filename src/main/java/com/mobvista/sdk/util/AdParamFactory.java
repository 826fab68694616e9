package com.mobvista.sdk.util;

import android.content.Context;
import android.provider.Settings;

import com.mobvista.sdk.AdParam;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.ad.UserAdParam;

/**
 * Makes each request's parameters: a plain AdParam for the overlay, a UserAdParam for every other type.
 */
public class AdParamFactory {
	private final Context context;

	public AdParamFactory(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		// May be null, which leaves device_id out of the request.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public AdParam createParam(AdType adType) {
		// Only overlay requests go without the user fields.
		return adType == AdType.overlay ? new AdParam(adType) : new UserAdParam(adType);
	}
}
