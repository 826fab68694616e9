/*
 * Tests AdView for the banner and feed types: which page it loads, that repeated WebView callbacks
 * are tracked only once, that a refresh reuses the cached ad without a new request, and that an
 * empty inventory gives onNoAd.
 */
package com.mobvista.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;

public class AdViewTest extends AdServerTestBase {
	@Test
	public void bannerLoadsReportsCountsAClickAndRefreshesFromItsCache() throws Exception {
		AdView view = new AdView(activity, "banner", this);
		awaitHeard("loaded");
		String page = server.url() + "page/banner";
		assertEquals(page, shadowOf(view).getLastLoadedUrl());

		WebViewClient client = shadowOf(view).getWebViewClient();
		// Both events are sent twice, and the assertions below expect one loaded hit and one click
		// hit.
		client.onPageFinished(view, page);
		client.onPageFinished(view, page);
		String matchUrl = server.url() + "click/banner";
		client.shouldOverrideUrlLoading(view, matchUrl);
		client.shouldOverrideUrlLoading(view, matchUrl);
		await(() -> hits("/track/loaded/banner") == 1 && hits("/track/click/banner") == 1);

		// cache_limit 1 is reached, so the refresh shows the cached ad without a request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(view.refreshInterval));
		// idleFor moves the looper clock forward by refreshInterval seconds, so the scheduled
		// refresh runs and a second "loaded" arrives.
		await(() -> heard.size() == 2);
		assertEquals("[loaded, loaded]", heard.toString());
		assertEquals(1, hits("/ad?type=banner"));
		assertEquals(1, hits("/track/loaded/banner"));
		assertEquals(1, hits("/track/click/banner"));
	}

	@Test
	public void feedLoadsAFeedAd() throws Exception {
		AdView view = new AdView(activity, "feed", this);
		awaitHeard("loaded");
		assertEquals(server.url() + "page/feed", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void noAdReachesTheListener() throws Exception {
		// Set after setUp, so this overrides the address pointing at the full server.
		System.setProperty("ad.server", noAds.url());
		new AdView(activity, "banner", this);
		awaitHeard("no ad");
	}
}
