/*
 * Tests the local pane of an FTP session, then Disconnect. After session (from FtpCase) opens a
 * passive session on "/", Local switches the pane to the home folder, where a new folder is made
 * inside dl and a file is renamed. A nested folder is then deleted, Remote switches back to the
 * server listing, and Disconnect closes the client and finishes the activity.
 */
package com.lordabex.filemanagerlite1.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** The local pane's switch, Create, Rename, Delete; Disconnect closes and finishes. */
public class FtpLocalPaneTest extends FtpCase {

	@Test
	public void localPaneThenDisconnect() throws Exception {
		new File(ftp.root, "srv.txt").createNewFile();
		new File(home, "f.txt").createNewFile();
		new File(home, "gone/inner").mkdirs();
		new File(home, "gone/inner/x.txt").createNewFile();
		FTPActivity fa = session(PASSIVE, "/");

		Ui.click(fa, "Local");
		assertTrue(Ui.texts(fa.getWindow().getDecorView()).contains(home.getPath()));
		// Tapping dl opens it, so the Create below makes the folder inside local.
		Ui.tap(grid(fa), names(fa).indexOf("dl"));
		Ui.click(fa, "Create");
		answer("made");
		assertTrue(new File(local, "made").isDirectory());
		assertEquals(List.of("made"), names(fa));

		Ui.click(fa, "Up");
		select(fa, "f.txt");
		Ui.click(fa, "Rename");
		answer("g.txt");
		assertTrue(new File(home, "g.txt").isFile());
		assertTrue(names(fa).contains("g.txt"));
		select(fa, "gone");
		Ui.click(fa, "Delete");
		// The delete confirmation takes no text, so null just accepts it.
		answer(null);
		// The delete finishes in the background, so the test waits for the grid before checking
		// the disk.
		Ui.waitUntil(() -> !names(fa).contains("gone"));
		assertFalse(new File(home, "gone").exists());

		Ui.click(fa, "Remote");
		assertEquals(List.of("srv.txt"), names(fa));
		// The client is taken before Disconnect so its state can still be checked once the
		// activity is finishing.
		MyFTPClient client = fa.getFTPClient();
		Ui.click(fa, "Disconnect");
		assertFalse(client.getClient().isConnected());
		assertTrue(fa.isFinishing());
	}
}
