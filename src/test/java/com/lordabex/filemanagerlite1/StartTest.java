package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J1: the launcher opens at home with folders first, the path line and the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherListsHomeFoldersFirst() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File home = Environment.getExternalStorageDirectory();
		new File(home, "b.txt").createNewFile();
		new File(home, "a.txt").createNewFile();
		new File(home, "zdir").mkdirs();

		MainActivity ma = Robolectric.buildActivity(MainActivity.class).setup().get();

		List<View> all = new ArrayList<View>();
		collect(ma.getWindow().getDecorView(), all);
		GridView grid = null;
		List<String> texts = new ArrayList<String>();
		for (View v : all) {
			if (v instanceof GridView)
				grid = (GridView) v;
			if (v instanceof TextView)
				texts.add(((TextView) v).getText().toString());
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((Item) grid.getAdapter().getItem(i)).getName());
		// Under Robolectric the app's external cache folder lies in home too.
		assertEquals(List.of("zdir", "a.txt", "b.txt"), names.subList(names.indexOf("zdir"), names.size()));
		assertTrue(texts.contains(home.getAbsolutePath()));
		assertTrue(texts.contains("Home"));
		assertEquals(3, grid.getNumColumns());
	}

	static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
