package com.lordabex.filemanagerlite1.diskcache;

import android.os.AsyncTask;

import java.io.File;

/**
 * This class uses a {@link AsyncTask} to initialize a disk cache in the
 * background.
 */
class InitDiskCacheTask extends AsyncTask<File, Void, Void> {
	@Override
	protected Void doInBackground(File... params) {
		// The cache and the starting flag are set while holding the lock. Threads waiting on it
		// therefore see both once notifyAll wakes them.
		synchronized (DiskCache.getInstance().getDiskCacheLock()) {
			// Only the first argument is used; running with no arguments throws.
			File cacheDir = params[0];
			// 10 MB cache
			DiskCache.getInstance().setDiskLruCache(
					SimpleDiskCache.open(cacheDir, 10485760));
			DiskCache.getInstance().setDiskCacheStarting(false);
			// Finished initialization
			DiskCache.getInstance().getDiskCacheLock().notifyAll();
		}
		return null;
	}
}
