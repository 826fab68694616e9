/*
 * Feeds the wall's gallery. Each position maps to the ImageAd at the same index, and its view
 * shows the cached bitmap or starts a download of the ad's content url.
 */
package com.mobvista.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mobvista.sdk.image.ImageLoader;
import com.mobvista.sdk.model.ImageAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One image view per ImageAd, in the list's order.
 */
public class CoverFlowAdapter extends BitmapCache {
	private final Context context;
	/**
	 * A raw list; every item must be an ImageAd, or the cast in getView throws when no bitmap is
	 * cached.
	 */
	private final List adList;
	private final ImageLoader loader;

	public CoverFlowAdapter(Context context, List adList) {
		this.context = context;
		this.adList = adList;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return adList.size();
	}

	@Override
	public Object getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call; convertView is not reused.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
		WeakReference<Bitmap> cached = bitmaps.get(position);
		// The weak reference may have been cleared, so both it and its bitmap are checked.
		if (cached != null && cached.get() != null) {
			imageView.setImageBitmap(cached.get());
		} else {
			loader.load(((ImageAd) adList.get(position)).getContentUrl(), new BitmapLoadCallback(this, position, imageView));
		}
		return imageView;
	}
}
