/*
 * Runs one long scenario on a single MainActivity over a mounted home holding folder d with sub
 * and file a.txt. It covers navigation and history, opening a file, grid columns in each
 * orientation, and Back after a folder has vanished.
 */
package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;
import android.widget.GridView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Browse, open a file and orientation, on one MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private MainActivity ma;
	private GridView grid;

	/**
	 * Taps by name; the position comes from the adapter's current items, so a missing name gives
	 * -1.
	 */
	private void tap(String name) {
		Ui.tap(grid, Ui.names(grid).indexOf(name));
	}

	/**
	 * Only the key-down event is sent; idle then lets whatever it started finish.
	 */
	private void back() {
		ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.idle();
	}

	@Test
	public void browseOpenRotateAndLeave() throws Exception {
		File home = Ui.mountHome();
		File d = new File(home, "d");
		new File(d, "sub").mkdirs();
		new File(home, "a.txt").createNewFile();
		// setup() takes the activity through create, start and resume, so the grid is filled
		// before the first tap.
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		ma = ctl.get();
		grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);
		String h = home.getAbsolutePath();

		// Open a folder, Up, Home, Refresh, Back through history.
		tap("d");
		assertEquals(d.getAbsolutePath(), ma.getCurrentDir());
		assertEquals("[sub]", Ui.names(grid).toString());
		Ui.click(ma, "Up");
		assertEquals(h, ma.getCurrentDir());
		tap("d");
		tap("sub");
		Ui.click(ma, "Home");
		assertEquals(h, ma.getCurrentDir());
		new File(home, "b.txt").createNewFile();
		// A file made on disk is not shown until Refresh rescans the folder.
		assertFalse(Ui.names(grid).contains("b.txt"));
		Ui.click(ma, "Refresh");
		assertTrue(Ui.names(grid).contains("b.txt"));
		// Refresh adds no history step: the first Back returns to sub, where Home was pressed, and
		// the second returns to d.
		back();
		assertEquals(new File(d, "sub").getAbsolutePath(), ma.getCurrentDir());
		back();
		assertEquals(d.getAbsolutePath(), ma.getCurrentDir());

		// A tap on a file views it with its extension's type.
		Ui.click(ma, "Home");
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		tap("a.txt");
		Intent view = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.fromFile(new File(home, "a.txt")), view.getData());

		// 3 columns in portrait, 5 in landscape and back.
		assertEquals(3, grid.getNumColumns());
		rotate(ctl, "+land");
		assertEquals(5, grid.getNumColumns());
		rotate(ctl, "+port");
		assertEquals(3, grid.getNumColumns());

		// A vanished folder is denied and Back skips it; with no history left the rate
		// reminder finishes the activity.
		new File(d, "sub").delete();
		d.delete();
		tap("d");
		assertTrue(Ui.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Access denied"));
		// The denied tap leaves the current folder unchanged.
		assertEquals(h, ma.getCurrentDir());
		back();
		back();
		assertEquals(h, ma.getCurrentDir());
		// Two Backs still leave the activity open at home.
		assertFalse(ma.isFinishing());
		back();
		assertTrue(ma.isFinishing());
	}

	private void rotate(ActivityController<MainActivity> ctl, String q) {
		RuntimeEnvironment.setQualifiers(q);
		// The activity is given a copy of the configuration that the new qualifiers produce, as
		// happens on a device rotation.
		ctl.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		Ui.idle();
	}
}
