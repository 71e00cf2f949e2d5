/*
 * One test on a single MainActivity over a home holding d/sub/x.txt, a.txt and b.txt. It covers
 * creating folders, toggling selections in Multi mode, deleting a folder and a file under a
 * progress dialog, and renaming from the context menu. Each dialog is answered through the latest
 * one Robolectric recorded.
 */
package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Create a folder, multi-select, delete and rename, on one MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FolderOpsTest {
	/**
	 * Text color of a selected name; an unselected name is white.
	 */
	private static final int ORANGE = Color.parseColor("#FF6600");
	private MainActivity ma;
	private GridView grid;

	private int pos(String name) {
		return Ui.names(grid).indexOf(name);
	}

	/**
	 * Builds a fresh row with no view to reuse, so the color reflects the adapter's current
	 * selection.
	 */
	private int color(String name) {
		TextView tv = grid.getAdapter().getView(pos(name), null, grid).findViewById(R.id.tvFName);
		return tv.getCurrentTextColor();
	}

	/**
	 * Unless text is null, fills the first text field of the latest alert dialog. It then presses
	 * the positive button and lets the resulting work finish, and returns the dialog so its texts
	 * can still be read.
	 */
	private AlertDialog answer(String text) {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null)
			Ui.find(dlg.getWindow().getDecorView(), EditText.class).setText(text);
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		return dlg;
	}

	@Test
	public void createSelectDeleteRename() throws Exception {
		File home = Ui.mountHome();
		new File(home, "d/sub").mkdirs();
		new File(home, "d/sub/x.txt").createNewFile();
		new File(home, "a.txt").createNewFile();
		new File(home, "b.txt").createNewFile();
		ma = Ui.startMain();
		grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);

		// Create makes the folder; an empty name does nothing; a taken one toasts.
		Ui.click(ma, "Create");
		answer("new");
		assertTrue(new File(home, "new").isDirectory());
		assertTrue(Ui.names(grid).contains("new"));
		// Counted after the first Create, so the empty-name case is checked against a listing that
		// already includes new.
		int count = home.list().length;
		Ui.click(ma, "Create");
		answer("");
		assertEquals(count, home.list().length);
		// Expects no toast at all, which holds only because none was shown earlier in this test.
		assertNull(ShadowToast.getTextOfLatestToast());
		Ui.click(ma, "Create");
		answer("new");
		assertEquals("new already exists", ShadowToast.getTextOfLatestToast());

		// Multi, taps toggle, Select all toggles all, Cancel.
		Ui.click(ma, "Multi");
		List<String> tb = Ui.texts(ma.getWindow().getDecorView());
		assertTrue(tb.containsAll(List.of("Cancel", "Select all", "Copy", "Move", "Delete", "Zip", "Send", "Hide")));
		// Multi mode replaces the toolbar, so the Multi tile is gone.
		assertFalse(tb.contains("Multi"));
		Ui.tap(grid, pos("a.txt"));
		Ui.tap(grid, pos("d"));
		assertEquals(ORANGE, color("a.txt"));
		assertEquals(ORANGE, color("d"));
		assertEquals(Color.WHITE, color("b.txt"));
		Ui.tap(grid, pos("a.txt"));
		assertEquals(Color.WHITE, color("a.txt"));
		// With only d selected, Select all marks a.txt and b.txt too; pressing it again clears
		// them.
		Ui.click(ma, "Select all");
		assertEquals(ORANGE, color("a.txt"));
		assertEquals(ORANGE, color("b.txt"));
		Ui.click(ma, "Select all");
		assertEquals(Color.WHITE, color("b.txt"));
		Ui.click(ma, "Cancel");
		assertTrue(Ui.texts(ma.getWindow().getDecorView()).contains("Multi"));
		// After Cancel, a tap opens the folder instead of selecting it.
		Ui.tap(grid, pos("d"));
		assertEquals(new File(home, "d").getAbsolutePath(), ma.getCurrentDir());
		Ui.click(ma, "Up");

		// Delete lists the names, then removes them with a progress dialog, folders recursively.
		Ui.click(ma, "Multi");
		Ui.tap(grid, pos("d"));
		Ui.tap(grid, pos("a.txt"));
		Ui.click(ma, "Delete");
		// The confirmation lists each chosen name followed by a newline, in tap order.
		assertTrue(Ui.texts(answer(null).getWindow().getDecorView()).contains("d\na.txt\n"));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(Ui.texts(progress.getWindow().getDecorView()).contains("Deleting"));
		// Deletion runs in the background, so the test polls until the folder is gone and the grid
		// has dropped a.txt.
		Ui.waitUntil(() -> !new File(home, "d").exists() && !Ui.names(grid).contains("a.txt"));
		assertFalse(new File(home, "a.txt").exists());
		assertFalse(progress.isShowing());
		// A MyProgressBar shown again after dismiss is visible once more.
		MyProgressBar bar = new MyProgressBar(ma);
		bar.show();
		bar.dismiss();
		bar.show();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Rename from the context menu, prefilled; an empty name does nothing.
		Ui.longPress(grid, pos("b.txt"));
		Ui.clickInDialog("Rename");
		EditText name = Ui.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class);
		assertEquals("b.txt", name.getText().toString());
		answer("");
		assertTrue(new File(home, "b.txt").exists());
		Ui.longPress(grid, pos("b.txt"));
		Ui.clickInDialog("Rename");
		answer("c.txt");
		assertFalse(new File(home, "b.txt").exists());
		assertTrue(new File(home, "c.txt").exists());
		assertTrue(Ui.names(grid).contains("c.txt"));
	}
}
