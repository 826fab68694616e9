package com.mobvista.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

/**
 * A drag moves the floating button with the finger and snaps it to an edge on release; a touch
 * that does not move stays a click.
 */
final class FloatButtonTouchListener implements View.OnTouchListener {
	/**
	 * How many pixels the finger may move between down and up and still count as a click.
	 */
	static final int CLICK_SLOP = 10;
	final FloatAdView view;

	FloatButtonTouchListener(FloatAdView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		view.touchX = (int) event.getRawX();
		view.touchY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Position inside the button, not on screen like touchX and touchY.
			view.touchOffsetX = (int) event.getX();
			view.touchOffsetY = (int) event.getY();
			view.downX = view.touchX;
			view.downY = view.touchY;
			break;
		case MotionEvent.ACTION_MOVE:
			FloatAdView.moveButton(view);
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(view.touchX - view.downX) > CLICK_SLOP || Math.abs(view.touchY - view.downY) > CLICK_SLOP) {
				FloatAdView.snapButtonToEdge(view);
				v.setPressed(false);
				// Consuming the up stops the click listener from firing after a drag.
				return true;
			}
			break;
		}
		return false;
	}
}
