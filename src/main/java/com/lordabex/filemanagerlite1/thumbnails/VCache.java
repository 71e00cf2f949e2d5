package com.lordabex.filemanagerlite1.thumbnails;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of thumbnails, keyed by file path and sized to an eighth of the heap.
 */
public class VCache {
	private static VCache instance;
	private LruCache<String, Bitmap> memoryCache;

	private VCache() {
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counted in kilobytes, as the cache size is.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized VCache getInstance() {
		if (instance == null)
			instance = new VCache();
		return instance;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null)
			memoryCache.put(key, bitmap);
	}
}
