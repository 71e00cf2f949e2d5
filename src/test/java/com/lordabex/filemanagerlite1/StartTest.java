package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The launcher opens at home with folders first, the path line and the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherListsHomeFoldersFirst() throws Exception {
		File home = Ui.mountHome();
		new File(home, "b.txt").createNewFile();
		new File(home, "a.txt").createNewFile();
		new File(home, "zdir").mkdirs();

		MainActivity ma = Ui.startMain();

		GridView grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);
		List<String> names = Ui.names(grid);
		// Under Robolectric the app's external cache folder lies in home too.
		assertEquals(List.of("zdir", "a.txt", "b.txt"), names.subList(names.indexOf("zdir"), names.size()));
		List<String> texts = Ui.texts(ma.getWindow().getDecorView());
		assertTrue(texts.contains(home.getAbsolutePath()));
		assertTrue(texts.contains("Home"));
		assertEquals(3, grid.getNumColumns());
	}
}
