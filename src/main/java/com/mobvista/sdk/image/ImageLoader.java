/*
 * Fetches images on a two-thread pool shared by every loader and stores each one under a name
 * taken from the url's hash in the cache folder. It always reports back to the listener on the
 * main thread.
 */
package com.mobvista.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.mobvista.sdk.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each image once into the app's cache folder and decodes it there.
 */
public class ImageLoader {
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final File folder;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		folder = context.getCacheDir();
	}

	public void load(final String url, final BitmapLoadListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final File file = new File(folder, "mobvista_" + Integer.toHexString(String.valueOf(url).hashCode()));
				Bitmap bitmap = null;
				try {
					if (!file.exists()) {
						// The image is written to a .part file and renamed only after a full
						// write, so a failed download never leaves a file that exists() would take
						// as complete.
						File part = new File(file.getPath() + ".part");
						FileOutputStream out = new FileOutputStream(part);
						try {
							out.write(ApiClient.get(url));
						} finally {
							out.close();
						}
						part.renameTo(file);
					}
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onBitmapLoaded(result, url, file.getPath());
					}
				});
			}
		});
	}
}
