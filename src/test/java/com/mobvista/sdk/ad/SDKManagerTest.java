/*
 * Tests SDKManager's app wall and overlay. The app wall reports onAdLoaded, then starts
 * RichMediaActivity with the ad under "richmedia_ad"; that activity loads the ad's content URL and
 * its close button finishes it. The overlay shows a popup whose HTML is loaded with a base URL,
 * tracks one impression and, when its link is tapped, one click, opening the click URL itself.
 * No-ad and server-error answers must reach the listener for both.
 */
package com.mobvista.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mobvista.sdk.model.FloatAd;
import com.mobvista.sdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SDKManagerTest extends AdServerTestBase {
	@Test
	public void appWallShowsTheWallsPage() throws Exception {
		new SDKManager(activity).showAppWall(this);
		awaitHeard("loaded");
		// The intent is read only after "loaded", so the app wall activity starts once the ad has
		// arrived.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		FloatAd ad = (FloatAd) intent.getSerializableExtra("richmedia_ad");
		assertEquals(server.url() + "page/appwall", ad.getContentUrl());

		RichMediaActivity wall = Robolectric.buildActivity(RichMediaActivity.class, intent).setup().get();
		assertEquals(ad.getContentUrl(), shadowOf(wall.webView).getLastLoadedUrl());
		wall.findViewById(ResourceUtil.getId(wall, "mobvista_btn")).performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void overlayShowsTheImageLinkAndTracksImpressionAndClick() throws Exception {
		SDKManager manager = new SDKManager(activity);
		manager.showOverlayAd(this);
		// Waits for both the popup and the impression hit, then checks that no other callback came
		// before.
		await(() -> manager.overlayAd.popup.isShowing() && hits("/track/impression/overlay") == 1);
		assertEquals("[loaded]", heard.toString());
		OverlayAdView overlay = manager.overlayAd;
		String clickUrl = server.url() + "click/com.example.overlay";
		String html = shadowOf(overlay.webView).getLastLoadDataWithBaseURL().data;
		// The HTML must contain the click URL and a path under the app's cache dir; the HTML is
		// the assertion message, so a failure prints it.
		assertTrue(html, html.contains(clickUrl) && html.contains(activity.getCacheDir().getPath()));

		// Simulates a tap on the link; unlike the full-screen wall, the started intent carries the
		// click URL itself, not the market link it redirects to.
		shadowOf(overlay.webView).getWebViewClient().shouldOverrideUrlLoading(overlay.webView, clickUrl);
		await(() -> hits("/track/click/overlay") == 1);
		assertEquals(clickUrl, shadowOf(activity).getNextStartedActivity().getDataString());
		overlay.popup.getContentView().findViewById(ResourceUtil.getId(activity, "mobvista_btn")).performClick();
		assertFalse(overlay.popup.isShowing());
	}

	@Test
	public void noAdAndServerErrorReachTheListener() throws Exception {
		System.setProperty("ad.server", noAds.url());
		new SDKManager(activity).showAppWall(this);
		awaitHeard("no ad");
		// A query in the address hides the request's type, which the server answers with 500.
		System.setProperty("ad.server", server.url() + "ad?hidden=");
		new SDKManager(activity).showOverlayAd(this);
		awaitHeard("error 500: type is missing");
	}
}
