/*
 * Base for adapters that keep per-position bitmaps behind weak references, which the garbage
 * collector may clear, and that tell a listener when an image shows.
 */
package com.mobvista.sdk.widget;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;

/**
 * The adapter's loaded images, by position, fitted to its item size.
 */
public abstract class BitmapCache extends BaseAdapter {
	public interface AdapterListener {
		void onImageShown(int position, String url);
	}

	final SparseArray<WeakReference<Bitmap>> bitmaps = new SparseArray<WeakReference<Bitmap>>();
	int itemWidth = 480;
	int itemHeight = 320;
	AdapterListener listener;

	public void setAdapterListener(AdapterListener listener) {
		this.listener = listener;
	}

	Bitmap process(Bitmap bitmap) {
		// Fits the image inside the item and keeps its aspect: 960x640 scales by 0.5 to 480x320,
		// and 240x160 is enlarged by 2 to 480x320. Each side stays at least 1.
		float scale = Math.min((float) itemWidth / bitmap.getWidth(), (float) itemHeight / bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	void onLoaded(int position, String url) {
		if (listener != null) {
			listener.onImageShown(position, url);
		}
	}
}
