/*
 * Base for the SDK tests: before the class it starts two AdServer instances on free ports, one
 * serving stubs/ads.json and one with an empty inventory. Before each test it points the
 * "ad.server" property at the full server, clears that server's request log and creates a fresh
 * activity. The test instance is itself the AdListener, recording each callback as a string in
 * heard, which await and awaitHeard poll while pumping the main looper.
 */
package com.mobvista.sdk.ad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mobvista.sdk.Msg;

import stubs.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each ad kind against the stand-in ad server; noAds is one with an empty inventory.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTestBase implements AdListener {
	static AdServer server;
	static AdServer noAds;
	/**
	 * Copy-on-write, so contains and toString can iterate it while a callback adds to it.
	 */
	final List<String> heard = new CopyOnWriteArrayList<String>();
	Activity activity;

	@BeforeClass
	public static void startServers() throws Exception {
		// Port 0 lets the system pick a free port; url() then reports the port actually bound.
		server = new AdServer(0, new File("stubs/ads.json"));
		File empty = File.createTempFile("ads", ".json");
		// "{}" yields no entries, so every type gets the status 300 "no ad" body.
		Files.write(empty.toPath(), "{}".getBytes());
		noAds = new AdServer(0, empty);
	}

	@AfterClass
	public static void stopServers() {
		server.stop();
		noAds.stop();
	}

	@Before
	public void setUp() {
		System.setProperty("ad.server", server.url());
		// The server is shared by all tests, so clearing its log makes hits() count from zero for
		// each test.
		server.requests.clear();
		activity = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * Polls every 20 ms for up to 10 seconds, idling the main looper before each check so posted
	 * callbacks run; fails with "timed out" otherwise.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	void awaitHeard(String event) throws Exception {
		await(() -> heard.contains(event));
	}

	/**
	 * A prefix match, so "/ad?type=banner" also matches request lines carrying further query
	 * parameters.
	 */
	static int hits(String path) {
		int hits = 0;
		for (String request : server.requests) {
			hits += request.startsWith("GET " + path) ? 1 : 0;
		}
		return hits;
	}

	@Override
	public void onAdLoaded() {
		heard.add("loaded");
	}

	@Override
	public void onNoAd() {
		heard.add("no ad");
	}

	@Override
	public void onError(Msg msg) {
		heard.add("error " + msg.getStatus() + ": " + msg.getMsg());
	}

	@Override
	public void onAdClosed() {
		heard.add("closed");
	}
}
