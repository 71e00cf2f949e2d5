/*
 * Checks rules under the tools directly, without the UI. It covers Details' size text, two of
 * Item's sort keys, Thumbnail's sample size, MD5's hex text and SimpleDiskCache across opens. Each
 * test builds the object itself and checks small worked values.
 */
package com.lordabex.filemanagerlite1.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.diskcache.SimpleDiskCache;
import com.lordabex.filemanagerlite1.thumbnails.Thumbnail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rules under Details, Sort, Zip and Thumbnails: size text, sort keys, sample size, cache key and disk cache. */
@RunWith(RobolectricTestRunner.class)
public class ToolsRulesTest {

	@Test
	public void sizeTextUsesBinaryUnitsUpToGigabytes() {
		Details d = new Details();
		assertEquals("1.0K", d.getSize(1024));
		// 1100 / 1024 = 1.074, shown with two decimals.
		assertEquals("1.07K", d.getSize(1100));
		// 5 << 19 = 2621440 = 2.5 × 1048576.
		assertEquals("2.5M", d.getSize(5L << 19));
		assertEquals("3.0G", d.getSize(3L << 30));
		// 1 << 40 is past gigabytes, and the size text is empty.
		assertEquals("", d.getSize(1L << 40));
	}

	@Test
	public void typeAndDateSortKeys() {
		assertEquals(List.of("a.doc", "b.txt", "c"), sorted(Item.TYPE, false, "b.txt", "c", "a.doc"));
		assertEquals(List.of("c", "b.txt", "a.doc"), sorted(Item.DATE, true, "b.txt", "c", "a.doc"));
	}

	private static List<String> sorted(int by, boolean reverse, String... names) {
		List<Item> items = new ArrayList<Item>();
		for (String n : names)
			items.add(new Item(0, n, "/", false, false, 0, n.charAt(0), by, reverse));
		Collections.sort(items);
		List<String> out = new ArrayList<String>();
		for (Item i : items)
			out.add(i.getName());
		return out;
	}

	@Test
	public void sampleSizeIsLargestPowerOfTwoKeepingHalvesAboveRequest() {
		// 1000x800: the halves 500 and 400 stay above 128 at sample 1 and 2 (250, 200) but not at
		// 4 (125), giving 4.
		assertEquals(4, sample(1000, 800));
		// 2000x300: the height half 150 is above 128 at 1 but 75 is not at 2, giving 2.
		assertEquals(2, sample(2000, 300));
		// 256x256 halves to exactly 128, which is not above the request, giving 1.
		assertEquals(1, sample(256, 256));
		assertEquals(1, sample(300, 120));
	}

	private static int sample(int w, int h) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are set; nothing is decoded, as the sample size needs just the size.
		o.outWidth = w;
		o.outHeight = h;
		return new Thumbnail().calculateInSampleSize(o, 128, 128);
	}

	@Test
	public void md5IsZeroPaddedLowerHex() {
		// Two inputs checked against the standard MD5 digests written as 32 lowercase hex digits.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", new MD5().md5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5().md5("abc"));
	}

	@Test
	public void diskCacheKeepsBitmapsAcrossOpens() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbnails");
		// 1 << 20 allows the cache 1 MiB.
		SimpleDiskCache cache = SimpleDiskCache.open(dir, 1 << 20);
		String key = new MD5().md5("p.png");
		assertFalse(cache.contains(key));
		assertNull(cache.getBitmap(key));
		cache.put(key, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
		assertTrue(cache.contains(key));
		// A second open of the same folder still finds the bitmap, at its 20x10 size.
		Bitmap back = SimpleDiskCache.open(dir, 1 << 20).getBitmap(key);
		assertEquals(20, back.getWidth());
		assertEquals(10, back.getHeight());
		File plain = new File(dir.getParentFile(), "plain");
		plain.createNewFile();
		// Opening under a path whose parent is a plain file gives null instead of throwing.
		assertNull(SimpleDiskCache.open(new File(plain, "sub"), 1 << 20));
	}
}
