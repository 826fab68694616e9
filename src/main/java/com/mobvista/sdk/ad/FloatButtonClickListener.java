package com.mobvista.sdk.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

/**
 * A click on the floating button opens the float wall over the host activity and hides the button.
 */
final class FloatButtonClickListener implements View.OnClickListener {
	final FloatAdView view;

	FloatButtonClickListener(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// context must be an Activity; the popup is centred over its decor view.
		view.detailPopup.showAtLocation(((Activity) view.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// The button stays hidden while the popup shows.
		view.floatButton.setVisibility(View.GONE);
		view.lastClickTime = System.currentTimeMillis();
	}
}
