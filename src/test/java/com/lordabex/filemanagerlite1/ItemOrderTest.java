/*
 * Sorts three Items under each sort key, ascending and descending, and checks the order of their
 * names.
 */
package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Item ordering for each sort key, both directions. */
public class ItemOrderTest {
	/**
	 * This value is beyond the int range, so the size and date ordering is checked with long
	 * values that do not fit an int.
	 */
	private static final long BIG = 3_000_000_000L;

	private static String sorted(int by, boolean reverse) {
		List<Item> items = new ArrayList<Item>();
		// The sixth argument is the size and the seventh the date, as the SIZE and DATE
		// expectations show: the sizes are 10, BIG and 0, and the dates are BIG, 0 and 5.
		items.add(new Item(0, "B.doc", "/", false, false, 10, BIG, by, reverse));
		items.add(new Item(0, "a.TXT", "/", false, false, BIG, 0, by, reverse));
		items.add(new Item(0, "c", "/", false, false, 0, 5, by, reverse));
		Collections.sort(items);
		StringBuilder out = new StringBuilder();
		for (Item i : items)
			out.append(i.getName()).append(' ');
		return out.toString().trim();
	}

	@Test
	public void eachKeyAscendingAndDescending() {
		assertEquals("a.TXT B.doc c", sorted(Item.NAME, false));
		assertEquals("c B.doc a.TXT", sorted(Item.NAME, true));
		assertEquals("B.doc a.TXT c", sorted(Item.TYPE, false));
		assertEquals("c a.TXT B.doc", sorted(Item.TYPE, true));
		assertEquals("c B.doc a.TXT", sorted(Item.SIZE, false));
		assertEquals("a.TXT B.doc c", sorted(Item.SIZE, true));
		assertEquals("a.TXT c B.doc", sorted(Item.DATE, false));
		assertEquals("B.doc c a.TXT", sorted(Item.DATE, true));
	}
}
