/*
 * Stores bitmaps as PNG files in a DiskLruCache with one value per entry. I/O failures come back
 * as false or null instead of as exceptions.
 */
package com.lordabex.filemanagerlite1.diskcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmaps stored as PNG files in a DiskLruCache, one value per key. Keys must be lower-case
 * letters, digits, '_' or '-', such as an MD5 hex digest.
 */
public class SimpleDiskCache {
	private static final int APP_VERSION = 1;
	private final DiskLruCache cache;

	private SimpleDiskCache(DiskLruCache cache) {
		this.cache = cache;
	}

	/**
	 * Null when the folder cannot be opened as a cache.
	 */
	public static SimpleDiskCache open(File dir, long maxSize) {
		try {
			return new SimpleDiskCache(DiskLruCache.open(dir, APP_VERSION, 1, maxSize));
		} catch (IOException e) {
			return null;
		}
	}

	public boolean contains(String key) {
		try {
			DiskLruCache.Snapshot snapshot = cache.get(key);
			if (snapshot == null)
				return false;
			// The snapshot holds open streams, so it is closed as soon as the entry is known to
			// exist.
			snapshot.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public Bitmap getBitmap(String key) {
		try {
			DiskLruCache.Snapshot snapshot = cache.get(key);
			if (snapshot == null)
				return null;
			InputStream in = snapshot.getInputStream(0);
			try {
				// Bytes that cannot be decoded give null from decodeStream, and that null is
				// passed on.
				return BitmapFactory.decodeStream(in);
			} finally {
				snapshot.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String key, Bitmap bitmap) {
		DiskLruCache.Editor editor = null;
		try {
			editor = cache.edit(key);
			// Null while another edit of this key is open; the bitmap is then dropped.
			if (editor == null)
				return;
			OutputStream out = editor.newOutputStream(0);
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// The stream is closed before commit so every compressed byte is written. A failed
			// compress aborts the edit, leaving no partial entry.
			out.close();
			if (written)
				editor.commit();
			else
				editor.abort();
			cache.flush();
		} catch (IOException e) {
			// Any IOException aborts the open edit; an error while aborting is ignored.
			try {
				if (editor != null)
					editor.abort();
			} catch (IOException ignored) {
			}
		}
	}
}
