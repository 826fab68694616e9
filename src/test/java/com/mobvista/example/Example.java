/*
 * Drives each public SDK entry point once inside Robolectric (app wall with and without a
 * listener, full-screen wall, overlay popup, float button, banner and feed views) and prints the
 * listener callbacks and what each screen ended up loading. Each step follows the same order: call
 * the entry point, pump the main looper with settle() so results posted from other threads get
 * delivered, then read the outcome through Robolectric shadows. Activities started by the SDK are
 * not run automatically, so the code takes each started intent and builds the activity itself.
 */
package com.mobvista.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.ad.AdListener;
import com.mobvista.sdk.ad.AdView;
import com.mobvista.sdk.ad.FloatAdView;
import com.mobvista.sdk.ad.FullScreenAdActivity;
import com.mobvista.sdk.ad.RichMediaActivity;
import com.mobvista.sdk.ad.SDKManager;
import com.mobvista.sdk.model.ImageAd;
import com.mobvista.sdk.util.ResourceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The host app's part: calls each public entry point once against a running stand-in ad server
 * and prints what each listener heard and what each screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		// setupActivity takes the activity through create, start and resume, so it can act as a
		// live host context for the SDK.
		Activity activity = Robolectric.setupActivity(Activity.class);
		SDKManager manager = new SDKManager(activity);

		manager.showAppWall(listener("app wall"));
		settle();
		// getNextStartedActivity removes the intent it returns from the queue, so the read after
		// showAppWall() below sees only that call's activity.
		Activity wall = Robolectric.buildActivity(RichMediaActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		System.out.println("app wall screen loads " + shadowOf((WebView) find(wall.getWindow().getDecorView(), "mobvista_webview")).getLastLoadedUrl());
		manager.showAppWall();
		settle();
		System.out.println("showAppWall() starts " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());

		// Here the intent is read right after the call and settle comes after setup, since the
		// full-screen activity is started at once and loads its own list.
		manager.showFullScreenAd();
		Activity fullScreen = Robolectric.buildActivity(FullScreenAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		settle();
		Adapter ads = ((AdapterView) find(fullScreen.getWindow().getDecorView(), "gallery_flow")).getAdapter();
		// The adapter can still be null if nothing arrived within settle(); the null check then
		// prints no rows instead of throwing.
		for (int i = 0; ads != null && i < ads.getCount(); i++) {
			System.out.println("full-screen wall, ad " + i + ": " + ((ImageAd) ads.getItem(i)).getAppName());
		}

		manager.showOverlayAd(listener("overlay"));
		settle();
		// getLatestPopupWindow gives the most recently shown popup in the application.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WebView overlay = (WebView) find(popup.getContentView(), "mobvista_webview");
		// The overlay's content goes in through loadDataWithBaseURL, so the HTML is printed rather
		// than a URL.
		System.out.println("overlay popup showing " + popup.isShowing() + ": " + shadowOf(overlay).getLastLoadDataWithBaseURL().data);

		new FloatAdView(activity, listener("float button"));
		settle();
		// The float button is added to the window manager directly, so it is found in the shadow's
		// list of added views; the last one added is taken as the button.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
		Button button = (Button) windows.get(windows.size() - 1);
		button.performClick();
		// The popup is looked up again because the click shows a new one, replacing the overlay's
		// as the latest.
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WebView floatWall = (WebView) find(popup.getContentView(), "mobvista_webview");
		System.out.println("float button '" + button.getText() + "' opens " + shadowOf(floatWall).getLastLoadedUrl());

		for (String type : new String[] {"banner", "feed"}) {
			AdView adView = new AdView(activity, type, listener(type));
			settle();
			System.out.println(type + " view loads " + shadowOf(adView).getLastLoadedUrl());
		}
	}

	/**
	 * Each callback prints the given name, so interleaved output shows which entry point it came
	 * from.
	 */
	static AdListener listener(final String name) {
		return new AdListener() {
			public void onAdLoaded() {
				System.out.println(name + " listener: loaded");
			}

			public void onNoAd() {
				System.out.println(name + " listener: no ad");
			}

			public void onError(Msg msg) {
				System.out.println(name + " listener: error " + msg.getStatus() + " " + msg.getMsg());
			}

			public void onAdClosed() {
				System.out.println(name + " listener: closed");
			}
		};
	}

	static View find(View root, String name) {
		return root.findViewById(ResourceUtil.getId(root.getContext(), name));
	}

	/**
	 * About 1.5 seconds in all: each round runs whatever is queued on the main looper, and the 50
	 * ms sleep gives other threads time to post their results for the next round.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
