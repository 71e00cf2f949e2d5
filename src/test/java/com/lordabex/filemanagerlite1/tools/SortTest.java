/*
 * Tests the Sort dialog. Saved prefs (sortBy 2, reversed) make the first grid show files from
 * largest to smallest, and the dialog opens with Size checked, which shows that 2 means size.
 * choose picks a sort key and then a direction icon, and each pick re-sorts folders first and then
 * files. The last pick is written back to the same "sort" prefs.
 */
package com.lordabex.filemanagerlite1.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The toolbar's Sort dialog re-sorts folders then files and its choice is kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class SortTest {
	/**
	 * The app's cache folder shows up in the home listing and sorts among the folders.
	 */
	private static final String CACHE = "com.lordabex.filemanagerlite1-cache";

	@Test
	public void sortDialogResortsAndKeepsChoice() throws Exception {
		File home = Ui.mountHome();
		new File(home, "bdir").mkdir();
		new File(home, "adir").mkdir();
		DetailsSendHideTest.file(home, "a.txt", 30);
		DetailsSendHideTest.file(home, "b.jpg", 10);
		DetailsSendHideTest.file(home, "c.doc", 20);
		SharedPreferences sort = RuntimeEnvironment.getApplication().getSharedPreferences("sort", 0);
		sort.edit().putInt("sortBy", 2).putBoolean("isReverseSort", true).commit();
		MainActivity ma = Ui.startMain();
		GridView grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);
		List<String> names = Ui.names(grid);
		// Entries 0 to 2 are the three folders, and the files follow by size from largest down:
		// 30, 20, 10.
		assertEquals(List.of("a.txt", "c.doc", "b.jpg"), names.subList(3, 6));

		Ui.click(ma, "Sort");
		View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(List.of("Name", "Type", "Size", "Date"), Ui.texts(dlg));
		assertTrue(((RadioButton) dlg.findViewById(R.id.rbSize)).isChecked());
		choose(dlg, R.id.rbName, R.id.ivNonIncrease);
		// Name, non-increasing: the cache folder name begins with c and sorts before bdir; the
		// files go c, b, a.
		assertEquals(List.of(CACHE, "bdir", "adir", "c.doc", "b.jpg", "a.txt"), Ui.names(grid));
		choose(dlg, R.id.rbSize, R.id.ivNonDecrease);
		// Size, non-decreasing: the files go 10, 20, 30 bytes, while the folders come in name
		// order.
		assertEquals(List.of("adir", "bdir", CACHE, "b.jpg", "c.doc", "a.txt"), Ui.names(grid));
		assertEquals(2, sort.getInt("sortBy", -1));
		// Choosing Size with the non-decreasing icon stores sortBy 2 and clears isReverseSort.
		assertEquals(false, sort.getBoolean("isReverseSort", true));
	}

	private static void choose(View dlg, int radio, int icon) {
		dlg.findViewById(radio).performClick();
		dlg.findViewById(icon).performClick();
		// Lets the grid take the new order before the caller reads it.
		Ui.idle();
	}
}
