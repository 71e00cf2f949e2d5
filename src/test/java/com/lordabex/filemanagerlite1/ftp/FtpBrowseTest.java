/*
 * Browses a real FTP server in active mode starting at /pub, where folders list before files. The
 * checks cover opening a folder, Up, Back and Refresh against the server's files. Taps on files
 * and long presses select instead of navigating, and the selection shows in a distinct name
 * colour.
 */
package com.lordabex.filemanagerlite1.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** Remote folders open, Up, Back, Refresh; a tap on a file or a long press selects. */
public class FtpBrowseTest extends FtpCase {

	@Test
	public void browseServerFoldersAndSelect() throws Exception {
		// Files are created under the server's root, so the server lists pub with the folder sub
		// and the file a.txt.
		new File(ftp.root, "pub/sub").mkdirs();
		new File(ftp.root, "pub/sub/in.txt").createNewFile();
		new File(ftp.root, "pub/a.txt").createNewFile();
		FTPActivity fa = session(ACTIVE, "/pub");
		GridView g = grid(fa);

		// Row 0 is the folder sub, which opens it.
		Ui.tap(g, 0);
		assertEquals(List.of("in.txt"), names(fa));
		// The shown location joins the host and the remote path.
		assertTrue(Ui.texts(fa.getWindow().getDecorView()).contains("127.0.0.1/pub/sub"));
		Ui.click(fa, "Up");
		assertEquals(List.of("sub", "a.txt"), names(fa));
		// This re-enters sub and then presses Back, which returns to /pub.
		Ui.tap(g, 0);
		fa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.idle();
		assertEquals("/pub", fa.getCurrentDir());
		new File(ftp.root, "pub/b.txt").createNewFile();
		Ui.click(fa, "Refresh");
		// Refresh lists the file added on the server, b.txt, after a.txt.
		assertEquals(List.of("sub", "a.txt", "b.txt"), names(fa));

		// Tapping the file a.txt selects it, and long-pressing the folder sub selects it without
		// entering it.
		Ui.tap(g, 1);
		Ui.longPress(g, 0);
		assertEquals("/pub", fa.getCurrentDir());
		assertTrue(fa.getFiles().get(0).getChecked() && fa.getFiles().get(1).getChecked());
		TextView name = g.getAdapter().getView(1, null, g).findViewById(R.id.tvFName);
		// A selected row's name is drawn in #FF6600.
		assertEquals(Color.parseColor("#FF6600"), name.getCurrentTextColor());
	}
}
