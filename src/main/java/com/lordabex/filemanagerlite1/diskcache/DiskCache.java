package com.lordabex.filemanagerlite1.diskcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;

/**
 * Disk cache of thumbnails. The first getInstance() opens it in the background with
 * InitDiskCacheTask; readers wait on the lock until that has finished.
 */
public class DiskCache {
	private static DiskCache instance;
	private final Object diskCacheLock = new Object();
	private SimpleDiskCache diskLruCache;
	private boolean diskCacheStarting = true;

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static synchronized DiskCache getInstance() {
		if (instance == null) {
			instance = new DiskCache();
			new InitDiskCacheTask().execute(getDiskCacheDir("thumbnails"));
		}
		return instance;
	}

	public Object getDiskCacheLock() {
		return diskCacheLock;
	}

	public void setDiskLruCache(SimpleDiskCache cache) {
		diskLruCache = cache;
	}

	public void setDiskCacheStarting(boolean starting) {
		diskCacheStarting = starting;
	}

	public Bitmap getBitmapFromDiskCache(String key) {
		synchronized (diskCacheLock) {
			while (diskCacheStarting) {
				try {
					diskCacheLock.wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
			return diskLruCache != null ? diskLruCache.getBitmap(key) : null;
		}
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		synchronized (diskCacheLock) {
			if (diskLruCache != null && !diskLruCache.contains(key))
				diskLruCache.put(key, bitmap);
		}
	}

	/**
	 * The app's cache folder on external storage when it is mounted, else the internal one.
	 */
	public static File getDiskCacheDir(String uniqueName) {
		Context context = MainActivity.getInstance();
		File cacheDir = hasSDCard() ? context.getExternalCacheDir() : context.getCacheDir();
		return new File(cacheDir, uniqueName);
	}
}
