/*
 * Opens the folder picker on a home folder that already holds taken, then tries Create with a name
 * that exists and with an empty name. Neither attempt may change the listed folders. Cancel must
 * then finish the picker with RESULT_CANCELED.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.chooser.FileChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The folder picker's Create refuses a taken or empty name; Cancel returns nothing. */
@RunWith(RobolectricTestRunner.class)
public class FolderPickerTest {

	@Test
	public void createRefusalsAndCancel() {
		File home = Ui.mountHome();
		new File(home, "taken").mkdirs();
		FileChooser chooser = Robolectric.buildActivity(FileChooser.class).setup().get();
		ListView dirs = Ui.find(chooser.getWindow().getDecorView(), ListView.class);
		// Snapshot of the rows, compared later to prove that neither refused Create added
		// anything.
		List<String> before = Ui.names(dirs);

		create(chooser, "taken");
		assertEquals("taken already exists", ShadowToast.getTextOfLatestToast());
		// The toast log is cleared so that the null check below sees only what the empty-name
		// attempt produced.
		ShadowToast.reset();
		create(chooser, "");
		// An empty name is refused without any toast.
		assertNull(ShadowToast.getLatestToast());
		assertEquals(before, Ui.names(dirs));

		Ui.click(chooser, "Cancel");
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
	}

	/**
	 * Opens the Create dialog, types the name into its only text box, and presses OK. Idling then
	 * runs any work that was posted.
	 */
	private static void create(FileChooser chooser, String name) {
		Ui.click(chooser, "Create");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Ui.find(d.getWindow().getDecorView(), EditText.class).setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
	}
}
