/*
 * Formats the free and total space of a file system as a short "free/total unit" string, for
 * internal data storage and for external storage. Each entry helper builds a StatFs for a
 * directory. getSizeData reads the block size and counts with the methods suited to the API level
 * and multiplies them into bytes. getSize then picks one unit from the total and scales both
 * numbers to it.
 */
package com.lordabex.filemanagerlite1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.math.BigDecimal;

public class MemoryManager {

	public MemoryManager() {

	}

	/**
	 * The long variants exist only from API 18 on, so these wrappers are called only on the branch
	 * that checks that level.
	 */
	@SuppressLint("NewApi")
	private static long getBlockSize(StatFs statFs) {
		return statFs.getBlockSizeLong();
	}

	@SuppressLint("NewApi")
	private static long getBlockCount(StatFs statFs) {
		return statFs.getBlockCountLong();
	}

	@SuppressLint("NewApi")
	private static long getAvailableBlocks(StatFs statFs) {
		return statFs.getAvailableBlocksLong();
	}

	/**
	 * The unit comes from length alone, and freeSize is shown in that same unit with two decimals.
	 * For example, free 524288000 and total 2000000000 give 0.49/1.86G. A total of 1024 GB or more
	 * matches no branch, so ret stays empty.
	 */
	private static String getSize(Context context, long freeSize, long length) {
		String ret = "";

		final long KB = 1024;
		final long MB = KB * KB;
		final long GB = MB * KB;
		final long TB = GB * KB;

		if (length < KB) {
			// bytes
			ret += freeSize + "/" + length + " "
					+ context.getString(R.string.bytes);
		} else if (length < MB) {
			// kb
			double k = (float) length / KB;
			k = BigDecimal.valueOf(k).setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();

			double f = (float) freeSize / KB;
			f = BigDecimal.valueOf(f).setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();

			ret += String.valueOf(f) + "/" + String.valueOf(k) + "K";
		} else if (length < GB) {
			// mb
			double k = (float) length / MB;
			k = BigDecimal.valueOf(k).setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();

			double f = (float) freeSize / MB;
			f = BigDecimal.valueOf(f).setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();

			ret += String.valueOf(f) + "/" + String.valueOf(k) + "M";
		} else if (length < TB) {
			// gb
			double k = (float) length / GB;
			k = BigDecimal.valueOf(k).setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();

			double f = (float) freeSize / GB;
			f = BigDecimal.valueOf(f).setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();
			ret += String.valueOf(f) + "/" + String.valueOf(k) + "G";
		}

		return ret;
	}

	private static String getSizeData(Context context, StatFs statFs) {
		long blockSize = 0;
		long blockCount = 0;
		long availableBlocks = 0;
		long totalSize = 0;
		long availableSize = 0;

		// Before API 18 the int-returning StatFs getters are used; either way the products are
		// taken in long.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = statFs.getBlockSize();
			blockCount = statFs.getBlockCount();
			availableBlocks = statFs.getAvailableBlocks();

			totalSize = blockSize * blockCount; // bytes
			availableSize = availableBlocks * blockSize;

			return getSize(context, availableSize, totalSize);
		} else {
			blockSize = getBlockSize(statFs);
			blockCount = getBlockCount(statFs);
			availableBlocks = getAvailableBlocks(statFs);

			totalSize = blockSize * blockCount; // bytes
			availableSize = availableBlocks * blockSize;

			return getSize(context, availableSize, totalSize);
		}
	}

	protected static String getInternalMemory(Context context) {
		StatFs statFs = new StatFs(Environment.getDataDirectory()
				.getAbsolutePath());
		return getSizeData(context, statFs);
	}

	protected static String getSDCardMemory(Context context) {

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			return getSizeData(context, statFs);
		}

		// Returns null when external storage is neither mounted nor mounted read-only.
		return null;
	}
}
