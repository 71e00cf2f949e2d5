/*
 * Drives bookmarks end to end from the main screen: it adds them through the long-press dialog,
 * opens the list from the Bookmarks tile, taps a folder and a file, and removes a row. The stored
 * preference string is checked alongside the screen, and each list opening goes through the intent
 * the main activity starts.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** Bookmarks added from the context menu, listed, opened and removed. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
	/**
	 * The main activity; its current folder, started intents and preferences are what the test
	 * asserts on.
	 */
	private MainActivity ma;
	/**
	 * The bookmarks activity built most recently by openList, kept so the test can check that it
	 * finishes after a tap.
	 */
	private BookmarksActivity shown;

	@Test
	public void addListOpenAndRemove() throws Exception {
		File home = Ui.mountHome();
		File docs = new File(home, "docs");
		docs.mkdirs();
		File note = new File(home, "note.txt");
		note.createNewFile();
		ma = Ui.startMain();
		GridView grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);
		bookmark(grid, "note.txt");
		bookmark(grid, "docs");
		// Bookmarking docs a second time must not add an entry and instead shows an alert with the
		// already-exists text.
		bookmark(grid, "docs");
		assertEquals(ma.getString(R.string.such_bookmark_already_exists),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The entries are stored in the order they were added: note.txt first, then docs at index
		// 1, marked <dir>.
		assertEquals(docs.getPath() + "<dir>", stored().split(",")[1]);

		ListView list = openList();
		// docs is listed first because it is a folder, even though it was stored second.
		assertEquals(List.of("docs", "note.txt"), Ui.names(list));
		Ui.tap(list, 0);
		// Tapping a folder bookmark moves the main screen into that folder and closes the
		// bookmarks screen.
		assertEquals(docs.getPath(), ma.getCurrentDir());
		assertTrue(shown.isFinishing());

		Ui.tap(openList(), 1);
		// Tapping a file bookmark makes the main activity start an ACTION_VIEW intent for the
		// file's Uri.
		Intent view = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(note), view.getData());

		list = openList();
		// Row 1 is note.txt. Clicking its remove icon leaves only the docs entry in both the list
		// and the string.
		list.getAdapter().getView(1, null, list).findViewById(R.id.ivRemove).performClick();
		assertEquals(List.of("docs"), Ui.names(list));
		assertEquals(docs.getPath() + "<dir>", stored());
	}

	/**
	 * A long press opens the item's context dialog, and the Bookmark entry in it is then chosen.
	 */
	private void bookmark(GridView grid, String name) {
		Ui.longPress(grid, Ui.names(grid).indexOf(name));
		Ui.clickInDialog("Bookmark");
	}

	private String stored() {
		return ma.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).getString("bookmark", null);
	}

	/**
	 * Each call clicks the Bookmarks tile and builds a new BookmarksActivity from the intent the
	 * main activity started. This replaces shown.
	 */
	private ListView openList() {
		Ui.click(ma, "Bookmarks");
		Intent i = shadowOf(ma).getNextStartedActivity();
		shown = Robolectric.buildActivity(BookmarksActivity.class, i).setup().get();
		return Ui.find(shown.getWindow().getDecorView(), ListView.class);
	}
}
