/*
 * Tests Download and Upload of files and whole folders in active mode, with content checked byte
 * for byte. Downloads land in the settings' local folder and uploads in the server folder /pub,
 * both keeping nested paths. A late.txt made on the other side while the confirmation is open
 * shows up only when the listing is reloaded after the transfer, so waiting for it marks the
 * transfer's end.
 */
package com.lordabex.filemanagerlite1.ftp;

import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.data;
import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.read;
import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

/** Download into the settings' local folder, Upload into the server folder, bytes unchanged. */
public class FtpTransferTest extends FtpCase {

	@Test
	public void downloadAndUploadFilesAndFolders() throws Exception {
		// 3000 and 700 bytes from RealFtpServer.data, whose CR and LF bytes would change under a
		// text transfer.
		byte[] a = data(3000), b = data(700);
		File pub = new File(ftp.root, "pub");
		write(pub, "d.bin", a);
		write(pub, "tree/inner/t.bin", b);
		write(home, "u.bin", b);
		write(home, "utree/inner/v.bin", a);
		FTPActivity fa = session(ACTIVE, "/pub");

		select(fa, "d.bin", "tree");
		Ui.click(fa, "Download");
		// Made on the server after Download is pressed but before it is confirmed, so it shows
		// only after the post-transfer reload.
		new File(pub, "late.txt").createNewFile();
		answer(null);
		Ui.waitUntil(() -> names(fa).contains("late.txt"));
		// The download progress dialog was shown while the transfer ran.
		assertTrue(shownTexts().contains(fa.getString(R.string.download)));
		assertArrayEquals(a, read(new File(local, "d.bin")));
		assertArrayEquals(b, read(new File(local, "tree/inner/t.bin")));

		Ui.click(fa, "Local");
		select(fa, "u.bin", "utree");
		Ui.click(fa, "Upload");
		// The same marker for the upload: a local file written while the confirmation is open.
		write(home, "late.txt", a);
		answer(null);
		Ui.waitUntil(() -> names(fa).contains("late.txt"));
		assertTrue(shownTexts().contains(fa.getString(R.string.upload)));
		assertArrayEquals(b, read(new File(pub, "u.bin")));
		assertArrayEquals(a, read(new File(pub, "utree/inner/v.bin")));
	}
}
