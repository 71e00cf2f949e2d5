package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Copy from Multi and move from the context menu, pasted through PasteTB. */
@RunWith(RobolectricTestRunner.class)
public class PasteTest {
	private MainActivity ma;
	private GridView grid;
	private File home;

	private void tap(String name) {
		Ui.tap(grid, Ui.names(grid).indexOf(name));
	}

	private List<String> screen() {
		return Ui.texts(ma.getWindow().getDecorView());
	}

	private void write(String path, String text) throws Exception {
		File f = new File(home, path);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	/** Paste in the current folder, confirm, and wait for the progress dialog to go. */
	private String paste(String title) {
		Ui.click(ma, "Paste");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		String msg = String.join("|", Ui.texts(confirm.getWindow().getDecorView()));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
		Ui.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(screen().contains("Multi"));
		return msg;
	}

	/** Move from the context menu, pasted into v.1/made. */
	private void moveIntoMade(String name) {
		Ui.longPress(grid, Ui.names(grid).indexOf(name));
		Ui.clickInDialog("Move");
		tap("v.1");
		tap("made");
		paste("Moving");
	}

	@Test
	public void copyAndMoveThenPaste() throws Exception {
		home = Ui.mountHome();
		write("a.txt", "new");
		write("b.txt", "bee");
		write("d/sub/x.txt", "x");
		write("v.1/a.txt", "old");
		write("v.1/README", "old");
		write("README", "new");
		ma = Ui.startMain();
		grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);

		// Nothing chosen.
		Ui.click(ma, "Multi");
		Ui.click(ma, "Copy");
		assertTrue(Ui.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("No item chosen"));

		// Copy files and a folder from Multi; PasteTB goes into v.1, Creates, Up, Home and back.
		// Taken names get a counter before the extension, if any, never in the folder's name.
		tap("a.txt");
		tap("README");
		tap("d");
		Ui.click(ma, "Copy");
		assertTrue(screen().containsAll(List.of("Paste", "Up", "Create", "Home")));
		tap("v.1");
		Ui.click(ma, "Create");
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		Ui.find(name.getWindow().getDecorView(), EditText.class).setText("made");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		assertTrue(new File(home, "v.1/made").isDirectory());
		Ui.click(ma, "Up");
		assertEquals(home.getAbsolutePath(), ma.getCurrentDir());
		tap("v.1");
		Ui.click(ma, "Home");
		assertEquals(home.getAbsolutePath(), ma.getCurrentDir());
		tap("v.1");
		String msg = paste("Copying");
		assertTrue(msg, msg.contains("Copy files from \"" + home.getAbsolutePath() + "\" to \"" + new File(home, "v.1").getAbsolutePath() + "\"?"));
		assertEquals("old", Files.readString(new File(home, "v.1/a.txt").toPath()));
		assertEquals("new", Files.readString(new File(home, "v.1/a(1).txt").toPath()));
		assertEquals("new", Files.readString(new File(home, "v.1/README(1)").toPath()));
		assertTrue(new File(home, "v.1/d/sub/x.txt").exists());
		assertTrue(new File(home, "a.txt").exists());
		assertTrue(Ui.names(grid).contains("a(1).txt"));

		// Move a file and a folder from the context menu.
		Ui.click(ma, "Up");
		moveIntoMade("b.txt");
		assertFalse(new File(home, "b.txt").exists());
		assertEquals("bee", Files.readString(new File(home, "v.1/made/b.txt").toPath()));
		Ui.click(ma, "Home");
		moveIntoMade("d");
		assertFalse(new File(home, "d").exists());
		assertTrue(new File(home, "v.1/made/d/sub/x.txt").exists());

		// A file gone before Paste shows the error. Cancel while a file is read: no file after it
		// is copied, and the one cut short is removed.
		write("c/gone.txt", "g");
		write("c/later.bin", "l".repeat(3000));
		Ui.pipe(new File(home, "c/fifo"));
		Ui.click(ma, "Home");
		tap("c");
		Ui.click(ma, "Multi");
		tap("gone.txt");
		Ui.click(ma, "Copy");
		new File(home, "c/gone.txt").delete();
		Ui.click(ma, "Up");
		Ui.click(ma, "Paste");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		assertEquals("FileNotFoundException", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		tap("c");
		Ui.click(ma, "Multi");
		tap("fifo");
		tap("later.bin");
		Ui.click(ma, "Copy");
		Ui.click(ma, "Up");
		Ui.click(ma, "Paste");
		Ui.cancelWhileReading(new File(home, "c/fifo"), () -> ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		assertFalse(new File(home, "fifo").exists());
		assertFalse(new File(home, "later.bin").exists());
	}
}
