/*
 * Acts on the coded messages sent by AdRequestTask. Code 200 posts a loaded notice and then shows
 * the ad, 300 posts a no-ad notice, and 500 wraps the text in a Msg with status 500 for the error
 * notice. Listener notices are posted through the manager's main handler rather than called here.
 */
package com.mobvista.sdk.ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdUnit;
import com.mobvista.sdk.model.FloatAd;
import com.mobvista.sdk.model.ImageAd;

final class AdResponseHandler extends Handler {
	final SDKManager manager;

	AdResponseHandler(SDKManager manager) {
		this.manager = manager;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			AdUnit data = (AdUnit)msg.obj;
			manager.mainHandler.post(new LoadedNotifier(manager));
			// A FloatAd opens RichMediaActivity with the ad as an extra; if that activity is not
			// declared, the failure is only logged.
			if (data instanceof FloatAd) {
				Intent intent = new Intent(manager.context, RichMediaActivity.class);
				intent.putExtra("richmedia_ad", data);
				try {
					manager.context.startActivity(intent);
				} catch (ActivityNotFoundException exception) {
					Log.w("MobvistaSDK", "Could not handle intent action: " + intent.getAction() + ". Perhaps you forgot to declare com.mobvista.sdk.ad.RichMediaActivity in your Android manifest file.");
				}
			} else if (data instanceof ImageAd) {
				manager.overlayAd.setAdData((ImageAd)data);
				manager.overlayAd.show();
			}
		} else if (msg.what == 300) {
			manager.mainHandler.post(new NoAdNotifier(manager));
		} else if (msg.what == 500) {
			Msg error = new Msg();
			error.setStatus(500);
			error.setMsg(msg.obj == null ? "unkonw error" : msg.obj.toString());
			manager.mainHandler.post(new ErrorNotifier(manager, error));
		}
	}
}
