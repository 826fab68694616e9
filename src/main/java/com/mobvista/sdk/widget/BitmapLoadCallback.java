/*
 * Takes a loaded bitmap for one list position, processes it through the shared cache, keeps a weak
 * reference to it under that position, shows it in the image view, and then tells the cache.
 */
package com.mobvista.sdk.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mobvista.sdk.image.BitmapLoadListener;

import java.lang.ref.WeakReference;

final class BitmapLoadCallback implements BitmapLoadListener {
	private final int position;
	private final ImageView imageView;
	final BitmapCache cache;

	BitmapLoadCallback(BitmapCache cache, int position,
			ImageView imageView) {
		this.cache = cache;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp, String url, String errorMsg) {
		// A failed load is ignored, and the view keeps whatever it showed before.
		if (bmp == null) {
			return;
		}
		bmp = cache.process(bmp);
		cache.bitmaps.put(this.position, new WeakReference<Bitmap>(bmp));
		this.imageView.setImageBitmap(bmp);
		cache.onLoaded(this.position, url);
	}
}
