/*
 * Tests FTPMain's server settings tab, both directory choosers and how the server list is kept
 * across starts. browse presses a Browse button, drives the started DirChooser into a folder, can
 * create a subfolder there, presses OK and passes the chooser's result back to FTPMain by hand.
 * The test saves one full server and a bare second one, edits the first, exits, restarts to find
 * both kept, then removes both and checks that the removal is kept too.
 */
package com.lordabex.filemanagerlite1.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.chooser.DirChooser;
import com.lordabex.filemanagerlite1.chooser.FTPDirChooser;
import com.lordabex.filemanagerlite1.chooser.LocalDirChooser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The server list and its settings tab, both Browse choosers, kept across starts. */
public class FtpServerListTest extends FtpCase {

	/** Browse, open the folder, optionally Create one there, OK; the settings field takes it. */
	private void browse(FTPMain fm, int button, Class<? extends DirChooser> type, String open, String create) {
		fm.findViewById(button).performClick();
		// The request is taken before the chooser runs so its intent can be paired with the
		// chooser's result later.
		ShadowActivity.IntentForResult request = shadowOf(fm).peekNextStartedActivityForResult();
		DirChooser c = started(fm, type).get();
		ListView lv = Ui.find(c.getWindow().getDecorView(), ListView.class);
		Ui.tap(lv, Ui.names(lv).indexOf(open));
		if (create != null) {
			Ui.click(c, "Create");
			answer(create);
			assertTrue(Ui.names(lv).contains(create));
		}
		Ui.click(c, "OK");
		// Robolectric does not pass a result from one activity to another on its own, so
		// receiveResult feeds it to FTPMain.
		shadowOf(fm).receiveResult(request.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void addBrowseSaveEditRemoveExit() throws Exception {
		new File(ftp.root, "pub").mkdirs();
		FTPMain fm = serverList();
		Ui.click(fm, "Add");
		// Saving with no server address shows the no_server_address message and saves nothing.
		Ui.click(fm, "Save");
		assertEquals(fm.getString(R.string.no_server_address), shadowOf(latest()).getMessage());

		type(fm, R.id.tfServer, "127.0.0.1");
		type(fm, R.id.tfPort, ftp.port);
		type(fm, R.id.tfLogin, "u");
		type(fm, R.id.tfPass, "p");
		browse(fm, R.id.btnBrowseUserDir, LocalDirChooser.class, "dl", null);
		// The FTP chooser works on the server: made appears under pub there and not in the local
		// home folder.
		browse(fm, R.id.btnBrowseServDir, FTPDirChooser.class, "pub", "made");
		assertTrue(new File(ftp.root, "pub/made").isDirectory());
		assertFalse(new File(home, "made").exists());
		assertEquals(local.getPath(), text(fm, R.id.tfUserDir));
		assertEquals("/pub", text(fm, R.id.tfServDir));
		// Opening the server chooser again starts in /pub, where only made is listed.
		fm.findViewById(R.id.btnBrowseServDir).performClick();
		DirChooser again = started(fm, FTPDirChooser.class).get();
		assertEquals(List.of("made"), Ui.names(Ui.find(again.getWindow().getDecorView(), ListView.class)));
		Ui.click(fm, "Save");
		assertEquals(fm.getString(R.string.settings_saved), shadowOf(latest()).getMessage());
		Ui.click(fm, "Add");
		type(fm, R.id.tfServer, "localhost");
		Ui.click(fm, "Save");
		Ui.click(fm, fm.getString(R.string.ftp_servers));
		Ui.click(fm, "Edit");
		type(fm, R.id.tfPort, 2121);
		Ui.click(fm, "Save");
		Ui.click(fm, "Exit");
		assertTrue(fm.isFinishing());

		// A new FTPMain reads the saved servers, so both hosts must come back.
		fm = serverList();
		assertEquals(Set.of("127.0.0.1", "localhost"), new HashSet<String>(fm.getHosts()));
		((Spinner) fm.findViewById(R.id.spHost)).setSelection(fm.getHosts().indexOf("127.0.0.1"));
		Ui.click(fm, "Edit");
		assertEquals("2121", text(fm, R.id.tfPort));
		assertEquals("/pub", text(fm, R.id.tfServDir));
		Ui.click(fm, fm.getString(R.string.ftp_servers));
		Ui.click(fm, "Remove");
		// One Remove per saved host empties the list, and the fresh serverList that follows finds
		// it empty too.
		Ui.click(fm, "Remove");
		assertEquals(List.of(), fm.getHosts());
		assertEquals(List.of(), serverList().getHosts());
		fm = serverList();
		// setHosts replaces the list, and the spinner's adapter shows the one host.
		fm.setHosts(new ArrayList<String>(List.of("h")));
		assertEquals(1, ((Spinner) fm.findViewById(R.id.spHost)).getAdapter().getCount());
	}
}
