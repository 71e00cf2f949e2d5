/*
 * Tests how the FTP tools report refusals and failures while the session stays usable. The
 * server's local folder is set to home/missing, which does not exist, so a download fails on the
 * local side. Each failure is read from the latest dialog, and a later Create or Upload shows that
 * the session still works.
 */
package com.lordabex.filemanagerlite1.ftp;

import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;

import java.io.File;

/** The FTP tools' refusals and failures: each reaches the user, and the session goes on. */
public class FtpToolsErrorsTest extends FtpCase {

	/**
	 * The title of the latest dialog, which names either the message or the exception's simple
	 * name.
	 */
	private static String title() {
		return shadowOf(latest()).getTitle().toString();
	}

	@Test
	public void refusalsAndFailuresShowDialogs() throws Exception {
		File pub = new File(ftp.root, "pub");
		write(pub, "tree/t.bin", new byte[10]);
		write(pub, "utree/old.bin", new byte[10]);
		write(home, "utree/new.bin", new byte[10]);
		FTPMain fm = serverList();
		addServer(fm, ftp.port, "p", PASSIVE, new File(home, "missing").getPath(), "/pub");
		FTPActivity fa = connect(fm);

		Ui.click(fa, "Download");
		assertEquals(fa.getString(R.string.no_item_chosen), title());
		select(fa, "tree", "utree");
		Ui.click(fa, "Rename");
		// Rename with two selected items is stopped with one_item_only before anything reaches the
		// server.
		assertEquals(fa.getString(R.string.one_item_only), shadowOf(latest()).getMessage());
		Ui.click(fa, "Create");
		// Creating a folder named like the existing tree is refused by the server as FTPException.
		answer("tree");
		assertEquals("FTPException", title());

		Ui.click(fa, "Refresh");
		select(fa, "tree");
		Ui.click(fa, "Download");
		answer(null);
		// The download runs in the background and fails because the local target folder is
		// missing.
		Ui.waitUntil(() -> title().equals("FileNotFoundException"));
		Ui.click(fa, "Create");
		answer("made");
		assertTrue(new File(pub, "made").isDirectory());

		Ui.click(fa, "Local");
		select(fa, "utree");
		Ui.click(fa, "Upload");
		answer(null);
		// Uploading utree into the existing folder adds new.bin and leaves old.bin on the server.
		Ui.waitUntil(() -> new File(pub, "utree/new.bin").length() == 10);
		assertTrue(new File(pub, "utree/old.bin").exists());
	}
}
