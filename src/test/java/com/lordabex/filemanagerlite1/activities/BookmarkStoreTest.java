/*
 * Writes the bookmark preference string by hand, opens the bookmarks screen on it, and checks the
 * listed order and the exact string left after each remove tap. The stored string, not the list,
 * is the source the screen reads when it is built.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Bookmarks already kept in preferences: listed folders first by name, removed cleanly. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

	@Test
	public void storedStringListsAndShrinks() {
		Ui.mountHome();
		MainActivity ma = Ui.startMain();
		// Bookmarks live as one string under the key bookmark: comma-separated entries, each a
		// path followed by <dir> or < file>.
		SharedPreferences sp = ma.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		sp.edit().putString("bookmark",
				"/x/b.txt< file>,/x/Zdir<dir>,/x/a.txt< file>,/y/adir<dir>,/z/c< file>").commit();
		BookmarksActivity b = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
		ListView list = Ui.find(b.getWindow().getDecorView(), ListView.class);
		// Folders come before files, and names are compared without case inside each group, so
		// adir precedes Zdir although Z sorts before a in plain character order.
		assertEquals(List.of("adir", "Zdir", "a.txt", "b.txt", "c"), Ui.names(list));

		remove(list, "a.txt");
		// Removal drops only that entry, and the rest keep their stored order rather than the
		// sorted order shown on screen.
		assertEquals("/x/b.txt< file>,/x/Zdir<dir>,/y/adir<dir>,/z/c< file>", sp.getString("bookmark", null));
		remove(list, "b.txt");
		remove(list, "c");
		assertEquals("/x/Zdir<dir>,/y/adir<dir>", sp.getString("bookmark", null));
		// The same ListView is checked again, so its adapter must refresh in place after each
		// removal.
		assertEquals(List.of("adir", "Zdir"), Ui.names(list));

		// A bookmark that ends another one is removed alone; the first row is the first stored.
		sp.edit().putString("bookmark", "/x/Zdir<dir>,/w/x/Zdir<dir>").commit();
		// A new activity is built so that the list is read from the string just written.
		b = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
		remove(Ui.find(b.getWindow().getDecorView(), ListView.class), "Zdir");
		assertEquals("/w/x/Zdir<dir>", sp.getString("bookmark", null));
	}

	private static void remove(ListView list, String name) {
		// Looks the row up by its shown name, so the first listed row wins when names repeat. It
		// then builds that row's view and clicks its remove icon.
		int i = Ui.names(list).indexOf(name);
		list.getAdapter().getView(i, null, list).findViewById(R.id.ivRemove).performClick();
	}
}
