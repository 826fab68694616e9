/*
 * Tests FullScreenAdActivity as started by showFullScreenAd: it lists the inventory's two ads in
 * order, a click follows the ad's click redirect to its market link and is tracked, selecting the
 * same item three times tracks its impression once, and the close button finishes the activity.
 * With an empty inventory, the list stays empty and the loading dialog is dismissed.
 */
package com.mobvista.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mobvista.sdk.model.ImageAd;
import com.mobvista.sdk.util.ResourceUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FullScreenAdActivityTest extends AdServerTestBase {
	FullScreenAdActivity startWall() {
		new SDKManager(activity).showFullScreenAd();
		// The intent is read right after the call, so the activity is expected to start at once,
		// before any ad has loaded.
		return Robolectric.buildActivity(FullScreenAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void wallListsTracksOpensAndCloses() throws Exception {
		FullScreenAdActivity wall = startWall();
		await(() -> wall.adapter != null && !wall.loadingDialog.isShowing());
		assertEquals(2, wall.adapter.getCount());
		assertEquals("First", ((ImageAd) wall.adapter.getItem(0)).getAppName());
		assertEquals("Second", ((ImageAd) wall.adapter.getItem(1)).getAppName());

		// The first ad's click url redirects to its market link.
		wall.coverFlow.performItemClick(null, 0, 0);
		await(() -> shadowOf(wall).peekNextStartedActivity() != null && hits("/track/click/first") == 1);
		assertEquals("market://details?id=com.example.first", shadowOf(wall).getNextStartedActivity().getDataString());
		wall.coverFlow.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.example.second", shadowOf(wall).getNextStartedActivity().getDataString());

		for (int i = 0; i < 3; i++) {
			wall.coverFlow.getOnItemSelectedListener().onItemSelected(wall.coverFlow, null, 0, 0);
		}
		// Shutdown followed by awaitTermination lets tracking tasks already submitted finish, so
		// the hit count below is final.
		wall.executor.shutdown();
		wall.executor.awaitTermination(10, TimeUnit.SECONDS);
		assertEquals(1, hits("/track/impression/first"));

		wall.findViewById(ResourceUtil.getId(wall, "mobvista_btn")).performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void noAdsLeaveTheListEmptyAndHideTheSpinner() throws Exception {
		System.setProperty("ad.server", noAds.url());
		FullScreenAdActivity wall = startWall();
		// With no ads the adapter is not checked; the test waits for the response itself instead.
		await(() -> wall.adResponse != null && !wall.loadingDialog.isShowing());
		assertTrue(wall.adList.isEmpty());
	}
}
