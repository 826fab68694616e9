/*
 * Holds one ad's urls and cache limit as parsed from the server's JSON; subclasses only choose the
 * concrete type passed to read. It is Serializable so an ad can travel in an Intent extra.
 * matchUrl and loadedReported are the only fields changed after parsing.
 */
package com.mobvista.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The fields every ad may have, read from the server's ad object.
 */
public class AdUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appName;
	private String contentUrl;
	private String clickUrl;
	private String clickTrackUrl;
	private String impressionUrl;
	private String loadedUrl;
	private String matchUrl;
	private String urlParam;
	private int cacheLimit;
	/**
	 * Not read from JSON; it starts false and is set when the page-loaded GET is queued.
	 */
	private boolean loadedReported;

	/**
	 * Fills ad from json; null for a null object or one without a content url.
	 */
	static <T extends AdUnit> T read(T unit, JSONObject json) {
		if (json == null || !json.has("content_url")) {
			return null;
		}
		// Fields are assigned through AdUnit because private fields are not members of the type
		// variable T.
		AdUnit ad = unit;
		// A key that is absent leaves its field null.
		ad.appName = json.optString("app_name", null);
		ad.contentUrl = json.optString("content_url", null);
		ad.clickUrl = json.optString("click_url", null);
		ad.clickTrackUrl = json.optString("click_track_url", null);
		ad.impressionUrl = json.optString("impression_url", null);
		ad.loadedUrl = json.optString("loaded_url", null);
		ad.matchUrl = json.optString("match_url", null);
		ad.urlParam = json.optString("url_param", null);
		// This is 0 when the key is missing.
		ad.cacheLimit = json.optInt("cache_limit");
		return unit;
	}

	public String getAppName() {
		return appName;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getClickTrackUrl() {
		return clickTrackUrl;
	}

	public String getImpressionUrl() {
		return impressionUrl;
	}

	public String getLoadedUrl() {
		return loadedUrl;
	}

	public String getMatchUrl() {
		return matchUrl;
	}

	public void setMatchUrl(String matchUrl) {
		this.matchUrl = matchUrl;
	}

	public String getUrlParam() {
		return urlParam;
	}

	public int getCacheLimit() {
		return cacheLimit;
	}

	public boolean isLoadedReported() {
		return loadedReported;
	}

	public void setLoadedReported(boolean loadedReported) {
		this.loadedReported = loadedReported;
	}
}
