/*
 * Tests Create, Rename and Delete on the server through an FTPActivity session opened on /pub.
 * Each action is checked in the grid and in the server's root folder on disk. Deleting sub removes
 * its nested folder and files too, and a final delete of the now-missing path through FFile
 * returns false without throwing.
 */
package com.lordabex.filemanagerlite1.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.List;

/** Remote Create, Rename and Delete; a folder is deleted with everything inside. */
public class FtpRemoteEditTest extends FtpCase {

	@Test
	public void createRenameDeleteOnServer() throws Exception {
		File pub = new File(ftp.root, "pub");
		new File(pub, "sub/deep").mkdirs();
		new File(pub, "sub/deep/x.txt").createNewFile();
		new File(pub, "sub/y.txt").createNewFile();
		new File(pub, "a.txt").createNewFile();
		FTPActivity fa = session(PASSIVE, "/pub");

		Ui.click(fa, "Create");
		answer("made");
		assertTrue(new File(pub, "made").isDirectory());
		// The new folder is listed among folders, before sub, and files follow.
		assertEquals(List.of("made", "sub", "a.txt"), names(fa));

		select(fa, "a.txt");
		Ui.click(fa, "Rename");
		answer("b.txt");
		assertTrue(new File(pub, "b.txt").isFile());
		assertFalse(new File(pub, "a.txt").exists());

		// The listing is reloaded before sub is selected.
		Ui.click(fa, "Refresh");
		select(fa, "sub");
		Ui.click(fa, "Delete");
		// The confirmation lists each selected name followed by a newline.
		assertEquals("sub\n", shadowOf(latest()).getMessage());
		answer(null);
		assertTrue(shownTexts().contains(fa.getString(R.string.deleting)));
		// The recursive delete runs in the background behind the deleting dialog, so the test
		// waits for the grid.
		Ui.waitUntil(() -> !names(fa).contains("sub"));
		assertEquals(List.of("made", "b.txt"), names(fa));
		assertFalse(new File(pub, "sub").exists());
		// An FFile built straight on the session's client for the already-deleted folder reports
		// failure with false.
		assertFalse(new FFile(fa.getFTPClient().getClient(), "/pub/sub", 0, 0, FTPFile.TYPE_DIRECTORY).Delete());
	}
}
