package com.mobvista.sdk.ad;

import com.mobvista.sdk.model.AdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads an AdView has received, served in turn once there are limit of them.
 */
class AdBannerCache {
	/**
	 * One, so that the first load asks the server; each new ad sets it to its cache_limit.
	 */
	int limit = 1;
	private final List<AdUnit> ads = new ArrayList<AdUnit>();
	private int next;

	int size() {
		return ads.size();
	}

	void add(AdUnit ad) {
		ads.add(ad);
	}

	AdUnit next() {
		// Serves the ads in turn: with 3 ads, calls give indexes 0, 1, 2, 0. Needs at least one
		// ad.
		return ads.get(next++ % ads.size());
	}
}
