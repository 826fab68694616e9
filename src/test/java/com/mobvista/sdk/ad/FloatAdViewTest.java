/*
 * Tests FloatAdView: after it loads, its web view holds the floatwall page; clicking the floating
 * button shows the detail popup and hides the button, and the popup's close button reverses both
 * and reports onAdClosed. A drag released near the left edge must land at x 0 without opening the
 * popup, and no-ad and server-error answers must reach the listener.
 */
package com.mobvista.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mobvista.sdk.util.ResourceUtil;

import org.junit.Test;

public class FloatAdViewTest extends AdServerTestBase {
	@Test
	public void buttonOpensAndClosesTheFloatWall() throws Exception {
		FloatAdView view = new FloatAdView(activity, this);
		awaitHeard("loaded");
		assertEquals(server.url() + "page/floatwall", shadowOf(view.webView).getLastLoadedUrl());

		view.floatButton.performClick();
		assertTrue(view.detailPopup.isShowing());
		assertEquals(View.GONE, view.floatButton.getVisibility());
		view.detailPopup.getContentView().findViewById(ResourceUtil.getId(activity, "mobvista_btn")).performClick();
		assertFalse(view.detailPopup.isShowing());
		assertEquals(View.VISIBLE, view.floatButton.getVisibility());
		awaitHeard("closed");
		// Closed within the refresh interval of the click, so no new request.
		assertEquals(1, hits("/ad?type=floatwall"));
	}

	@Test
	public void dragEndingNearTheLeftSnapsToTheLeftEdge() {
		// The drag test needs no ad, so the empty inventory is used.
		System.setProperty("ad.server", noAds.url());
		FloatAdView view = new FloatAdView(activity, this);
		// Down 10 px from the right edge, then move and release at x 40: a drag, not a click,
		// ending near the left.
		touch(view, MotionEvent.ACTION_DOWN, view.screenWidth - 10);
		touch(view, MotionEvent.ACTION_MOVE, 40);
		touch(view, MotionEvent.ACTION_UP, 40);
		assertEquals(0, view.layoutParams.x);
		assertFalse(view.detailPopup.isShowing());
	}

	/**
	 * Builds an event whose raw position is (x, screenHeight / 2) and shifts only its local
	 * coordinates to (10, 10); e.g. x 40 gives raw x 40 and local x 10.
	 */
	static void touch(FloatAdView view, int action, int x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, view.screenHeight / 2, 0);
		// The finger is 10 px inside the button.
		event.offsetLocation(10 - x, 10 - view.screenHeight / 2);
		view.floatButton.dispatchTouchEvent(event);
	}

	@Test
	public void noAdAndServerErrorReachTheListener() throws Exception {
		System.setProperty("ad.server", noAds.url());
		new FloatAdView(activity, this);
		awaitHeard("no ad");
		// With the query in the base address, the SDK's request becomes e.g.
		// "/ad?hidden=ad?type=floatwall"; no "&"-separated pair starts with "type=", so the server
		// answers status 500.
		System.setProperty("ad.server", server.url() + "ad?hidden=");
		new FloatAdView(activity, this);
		awaitHeard("error 500: type is missing");
	}
}
