/*
 * Tests Details, Send and Hide in MainActivity on a mounted home folder. Details on a file and
 * then on a folder is read from the dialog once its size text appears; the folder size is its
 * total, 2048 + 10 + 0 = 2058 bytes. Multi then selects two files and a folder, and Send warns
 * about the folder and passes only the two files to the system chooser. Hide confirms, opens a
 * market link and leaves the file in place.
 */
package com.lordabex.filemanagerlite1.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

/** Details, Send and Hide, from the context menu and the Multi toolbar. */
@RunWith(RobolectricTestRunner.class)
public class DetailsSendHideTest {
	/**
	 * Set once the activity has started; menu and the selections read it.
	 */
	private GridView grid;

	@Test
	public void detailsSendAndHide() throws Exception {
		File home = Ui.mountHome();
		File a = file(home, "a.txt", 1536), b = file(home, "b.txt", 5), dir = new File(home, "dir");
		file(dir, "x", 2048);
		file(dir, "y", 10);
		file(new File(dir, "sub"), "z", 0);
		a.setLastModified(1600000000000L);
		MainActivity ma = Ui.startMain();
		grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);

		menu("a.txt", "Details");
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(a.lastModified());
		// 1536 / 1024 = 1.5, shown next to the exact byte count.
		List<String> t = details("1.5K (1536 bytes)");
		assertTrue(t.containsAll(List.of("a.txt", home.getPath(), date, "rw-")));
		Ui.click(top(), "OK");
		menu("dir", "Details");
		// 2058 / 1024 = 2.0098, shown rounded to two decimals.
		t = details("2.01K (2058 bytes)");
		assertTrue(t.containsAll(List.of("dir", "rwx", "3")));
		Ui.click(top(), "OK");

		Ui.click(ma, "Multi");
		for (String n : List.of("a.txt", "b.txt", "dir"))
			Ui.tap(grid, Ui.names(grid).indexOf(n));
		Ui.click(ma, "Send");
		// Send still goes on after the folder warning, offering its three ways to send.
		assertEquals("Folders cannot be sent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(List.of("Send via", "Bluetooth", "Mail", "Other"), Ui.texts(top()));
		Ui.clickInDialog("Other");
		Intent chooser = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// Only the two files are attached, in the order they were selected.
		assertEquals(List.of(Uri.fromFile(a), Uri.fromFile(b)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		menu("a.txt", "Hide");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		Intent market = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		Ui.click(ma, "Refresh");
		// Hide leaves the file and its grid entry in place.
		assertTrue(a.exists() && Ui.names(grid).contains("a.txt"));
	}

	static File file(File dir, String name, int size) throws Exception {
		dir.mkdirs();
		// Writes size zero bytes, creating dir first so nested folders such as dir/sub work.
		return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
	}

	private void menu(String name, String row) {
		// A long press opens the item's context menu, and the row is picked from it.
		Ui.longPress(grid, Ui.names(grid).indexOf(name));
		Ui.clickInDialog(row);
	}

	private static View top() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static List<String> details(String size) {
		// The size may appear only after the dialog opens, so the texts are read once it does.
		Ui.waitUntil(() -> Ui.texts(top()).contains(size));
		return Ui.texts(top());
	}
}
