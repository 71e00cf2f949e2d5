/*
 * Changes settings on the preference screen over three visits and checks the main screen only
 * after the screen is destroyed. The settings cover list or grid view, the toolbar button style,
 * the memory status row, the language and clearing the thumbnail cache. Each visit is opened by
 * the Settings label in the language chosen on the previous visit.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.diskcache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Settings chosen on the settings screen apply to the main screen when it is left. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The main activity, whose layout is inspected after each settings visit.
	 */
	private MainActivity ma;
	/**
	 * The controller of the open settings screen, kept so that it can be paused, stopped and
	 * destroyed to leave it.
	 */
	private ActivityController<PrefActivity> screen;

	@Test
	public void viewToolbarMemoryLanguageAndCache() throws Exception {
		Ui.mountHome();
		ma = Ui.startMain();

		open("Settings");
		assertEquals("View", title("representation"));
		// Index 1 for representation gives a list; toolbar style 1 gives text without icons; lang
		// 1 gives Spanish.
		choose("representation", 1);
		choose("toolbar_buttons_style", 1);
		row("show_memory_status");
		choose("lang", 1);
		// The grid remains while settings is still open; nothing is applied before it is left.
		assertNotNull(main(GridView.class));
		screen.pause().stop().destroy();
		assertNotNull(main(ListView.class));
		assertTrue(Ui.texts(toolbar()).contains("Inicio"));
		assertNull(Ui.find(toolbar(), ImageView.class));
		assertFalse(memoryShown());

		// The main screen relabelled its Settings tile in Spanish, so it is clicked by that label.
		open("Ajustes");
		assertEquals("Vista", title("representation"));
		choose("representation", 0);
		// Style 2 shows both text and icons; tapping the memory row again turns the memory status
		// back on; lang 2 gives Russian.
		choose("toolbar_buttons_style", 2);
		row("show_memory_status");
		choose("lang", 2);
		screen.pause().stop().destroy();
		assertNotNull(main(GridView.class));
		assertTrue(Ui.texts(toolbar()).contains("Домой"));
		assertNotNull(Ui.find(toolbar(), ImageView.class));
		assertTrue(memoryShown());

		open("Настройки");
		assertEquals("Вид", title("representation"));
		// Style 0 leaves icons only, with no text, and lang 0 returns to English.
		choose("toolbar_buttons_style", 0);
		choose("lang", 0);
		// A file is put in the thumbnail cache so the clear action has something to delete.
		File cache = DiskCache.getDiskCacheDir("thumbnails");
		cache.mkdirs();
		new File(cache, "thumb").createNewFile();
		row("clrCache");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clearing finishes asynchronously, so the test polls until the whole cache folder is
		// gone.
		Ui.waitUntil(() -> !cache.exists());
		screen.pause().stop().destroy();
		assertTrue(Ui.texts(toolbar()).isEmpty());
		assertNotNull(Ui.find(toolbar(), ImageView.class));
		// The app's own string lookup gives English again after lang 0.
		assertEquals("Home", ma.getString(R.string.home));
	}

	private void open(String label) {
		Ui.click(ma, label);
		screen = Robolectric.buildActivity(PrefActivity.class, shadowOf(ma).getNextStartedActivity()).setup();
	}

	private String title(String key) {
		return screen.get().findPreference(key).getTitle().toString();
	}

	/** Taps the preference's row on the screen, as a user does. */
	private void row(String key) {
		ListView list = screen.get().getListView();
		ListAdapter a = list.getAdapter();
		Preference p = screen.get().findPreference(key);
		// Finds the adapter row whose item is the preference object itself. It clicks that row's
		// view and fails if no row holds it.
		for (int i = 0; i < a.getCount(); i++)
			if (a.getItem(i) == p) {
				list.performItemClick(a.getView(i, null, list), i, i);
				Ui.idle();
				return;
			}
		throw new AssertionError("no row " + key);
	}

	/** Opens a list preference and picks its entry at index. */
	private void choose(String key, int index) {
		row(key);
		// A list preference shows its entries as the list of an alert dialog.
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
		Ui.idle();
	}

	private <T extends View> T main(Class<T> type) {
		return Ui.find(ma.getWindow().getDecorView(), type);
	}

	private ViewGroup mainLayout() {
		// The first child of the content view is the root of the main layout.
		return (ViewGroup) ((ViewGroup) ma.findViewById(android.R.id.content)).getChildAt(0);
	}

	private View toolbar() {
		// The toolbar is taken to be the first child of that root.
		return mainLayout().getChildAt(0);
	}

	private boolean memoryShown() {
		// The memory status is counted as shown when the root holds five children.
		return mainLayout().getChildCount() == 5;
	}
}
