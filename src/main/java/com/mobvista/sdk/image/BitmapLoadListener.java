package com.mobvista.sdk.image;

import android.graphics.Bitmap;

/**
 * Hears ImageLoader on the main thread; bitmap is null when the image could not be had.
 */
public interface BitmapLoadListener {
	/**
	 * filePath is given even when bitmap is null.
	 */
	void onBitmapLoaded(Bitmap bitmap, String url, String filePath);
}
