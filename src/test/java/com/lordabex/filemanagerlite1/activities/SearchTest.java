/*
 * Sets up folders under home, picks proj through the Browse folder picker (which also creates a
 * folder), and then runs two searches from the result screen. The picker's result is handed back
 * to the search form by hand, as the real result path would. The path must survive a reopened
 * form, and tapping a result either moves the main screen into a folder or opens a file.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.chooser.FileChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** Search with a folder picked through Browse, case-insensitive and case-sensitive. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private MainActivity ma;

	@Test
	public void browseSearchStopAndOpen() throws Exception {
		// Only proj is searched. alpha_out.txt sits outside it and must never match, and alphabet
		// and beta.txt lie one level down in sub.
		File home = Ui.mountHome();
		File proj = new File(home, "proj");
		File found = new File(proj, "sub/alphabet");
		found.mkdirs();
		new File(proj, "Alpha.txt").createNewFile();
		new File(proj, "sub/beta.txt").createNewFile();
		new File(home, "alpha_out.txt").createNewFile();
		ma = Ui.startMain();

		SearchActivity form = openForm();
		Ui.click(form, "Browse");
		// Browse starts the picker for a result. The picker is built from that same intent so that
		// its reply can be routed back.
		ShadowActivity.IntentForResult browse = shadowOf(form).getNextStartedActivityForResult();
		FileChooser chooser = Robolectric.buildActivity(FileChooser.class, browse.intent).setup().get();
		ListView dirs = Ui.find(chooser.getWindow().getDecorView(), ListView.class);
		assertTrue(Ui.names(dirs).contains("proj"));
		// The picker lists folders only, so the file alpha_out.txt is absent.
		assertFalse(Ui.names(dirs).contains("alpha_out.txt"));
		// This enters proj, goes Up to home, and enters proj again, leaving proj as the picker's
		// current folder.
		Ui.tap(dirs, Ui.names(dirs).indexOf("proj"));
		Ui.click(chooser, "Up");
		Ui.tap(dirs, Ui.names(dirs).indexOf("proj"));
		Ui.click(chooser, "Create");
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		Ui.find(name.getWindow().getDecorView(), EditText.class).setText("made");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		// Create makes the folder inside the current folder and adds it to the shown list.
		assertTrue(new File(proj, "made").isDirectory());
		assertTrue(Ui.names(dirs).contains("made"));
		Ui.click(chooser, "OK");
		// OK sets the picker's result, and the form receives it exactly as returned, which fills
		// the path box with proj.
		shadowOf(form).receiveResult(browse.intent, shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());
		assertEquals(proj.getPath(), text(form, R.id.etSearchPath));

		// A case-insensitive search for ALPHA finds the nested folder alphabet and the file
		// Alpha.txt, so the search goes into subfolders. The folder is listed first.
		ListView results = search(form, "ALPHA", false, false);
		assertEquals(List.of("alphabet", "Alpha.txt"), Ui.names(results));
		Ui.tap(results, 0);
		// Tapping a folder result moves the main screen into that folder.
		assertEquals(found.getPath(), ma.getCurrentDir());

		form = openForm();
		// A newly opened form still shows the last searched path.
		assertEquals(proj.getPath(), text(form, R.id.etSearchPath));
		// A case-sensitive search for Alpha leaves out the lowercase alphabet. The stop path is
		// used here.
		results = search(form, "Alpha", true, true);
		assertEquals(List.of("Alpha.txt"), Ui.names(results));
		Ui.tap(results, 0);
		Intent view = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(proj, "Alpha.txt")), view.getData());
		// Opening a file result also moves the main screen from sub/alphabet to proj, the file's
		// own folder.
		assertEquals(proj.getPath(), ma.getCurrentDir());
	}

	private SearchActivity openForm() {
		Ui.click(ma, "Search");
		return Robolectric.buildActivity(SearchActivity.class, shadowOf(ma).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the search and returns its list once done, or, with stop, once a match shows and Stop is pressed. */
	private static ListView search(SearchActivity form, String value, boolean caseSensitive, boolean stop) {
		((EditText) form.findViewById(R.id.etSearchValue)).setText(value);
		((CheckBox) form.findViewById(R.id.cbCaseSensitive)).setChecked(caseSensitive);
		// The search icon closes the form and starts the result screen with the search intent.
		form.findViewById(R.id.ivSearch).performClick();
		assertTrue(form.isFinishing());
		SearchResult result = Robolectric.buildActivity(SearchResult.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The llStop bar shows while the search runs, and it turning GONE marks the end.
		View bar = result.findViewById(R.id.llStop);
		ListView list = Ui.find(result.getWindow().getDecorView(), ListView.class);
		if (stop) {
			Ui.waitUntil(() -> list.getAdapter().getCount() > 0);
			// Cancel must hide the bar at once; the wait below then returns immediately.
			Ui.click(result, "Cancel");
			assertEquals(View.GONE, bar.getVisibility());
		}
		Ui.waitUntil(() -> bar.getVisibility() == View.GONE);
		return list;
	}
}
