package com.mobvista.sdk.ad;

import android.view.View;

/**
 * The close button ends the full-screen wall.
 */
final class FullScreenCloseListener implements View.OnClickListener {
	final FullScreenAdActivity activity;

	FullScreenCloseListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only finishes the activity; no listener is told from here.
		activity.finish();
	}
}
