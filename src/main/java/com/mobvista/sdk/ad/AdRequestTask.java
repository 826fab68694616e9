/*
 * Runs one ad request off the main thread and reports the outcome to the manager's message handler
 * as a coded message. It builds request parameters for the given type and adds the manager's
 * device id; for types other than overlay it also adds the app user id and key. It sends the
 * parameters through the manager's client and parses the reply into an image or float ad. Codes
 * 200, 300 and 500 carry a loaded ad, no ad, or error text. Exceptions are also reported as 500,
 * but a reply whose status is none of these three sends nothing.
 */
package com.mobvista.sdk.ad;

import android.os.Message;

import com.mobvista.sdk.AdParam;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.HttpResult;
import com.mobvista.sdk.model.AdUnit;
import com.mobvista.sdk.model.FloatAd;
import com.mobvista.sdk.model.ImageAd;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

final class AdRequestTask implements Runnable {
	final SDKManager manager;
	private AdType adType;
	public AdRequestTask(SDKManager manager, AdType adType) {
		this.manager = manager;
		this.adType = adType;
	}
	public final void run() {
		try {
			AdParam adParam = null;
			if (adType == AdType.overlay) {
				adParam = manager.adFactory.createParam(adType);
			} else {
				// Parameters for non-overlay types are cast to UserAdParam; if the factory returns
				// another type, the ClassCastException is caught below and reported as a 500.
				adParam = manager.adFactory.createParam(adType);
				((UserAdParam) adParam).setAppUserId(manager.appUserId);
				((UserAdParam) adParam).setAppUserKey(manager.appUserKey);
			}
			adParam.setDeviceId(manager.deviceId);
			HttpResult response = manager.requestClient.request(adParam);
			if (response.getStatus() == 200) {
				AdUnit data = null;
				// The reply's own ad type chooses the parser, not the requested type: "overlay" in
				// any letter case gives an ImageAd, and any other value gives a FloatAd.
				if (AdType.overlay.toString().equalsIgnoreCase(response.getAdType())) {
					data = ImageAd.fromJson((JSONObject) response.getData());
				}else {
					data = FloatAd.fromJson((JSONObject) response.getData());
				}
				// A null parse result is reported like a 300 no-ad reply.
				if (data != null) {
					Message message = new Message();
					message.what = 200;
					message.obj = data;
					manager.messageHandler.sendMessage(message);
				} else {
					manager.messageHandler.sendEmptyMessage(300);
				}
			} else if (response.getStatus() == 300) {
				manager.messageHandler.sendEmptyMessage(300);
			} else if (response.getStatus() == 500) {
				Message message = new Message();
				message.what = 500;
				message.obj = response.getMessage();
				manager.messageHandler.sendMessage(message);
			}
		} catch (SocketTimeoutException exception) {
			Message message = new Message();
			message.what = 500;
			message.obj = "request time out";
			manager.messageHandler.sendMessage(message);
		} catch (Exception exception) {
			Message message = new Message();
			message.what = 500;
			message.obj = exception.getLocalizedMessage();
			manager.messageHandler.sendMessage(message);
			exception.printStackTrace();
		}
	}
}
