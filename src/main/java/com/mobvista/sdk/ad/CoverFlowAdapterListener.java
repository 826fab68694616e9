package com.mobvista.sdk.ad;

import com.mobvista.sdk.widget.BitmapCache;

/**
 * Hides the full-screen wall's spinner once an ad's image shows.
 */
final class CoverFlowAdapterListener implements BitmapCache.AdapterListener {
	final FullScreenAdActivity activity;

	CoverFlowAdapterListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageShown(int position, String url) {
		// Position and url are ignored; any image shown hides the spinner.
		activity.hideLoading();
	}
}
