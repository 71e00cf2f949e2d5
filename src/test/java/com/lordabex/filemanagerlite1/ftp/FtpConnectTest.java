/*
 * Tests the connect flow from the FTPMain server list to FTPActivity, using helpers and fields
 * inherited from FtpCase. connectWith edits the saved server's port and password, returns to the
 * server tab, presses Connect and builds the started FTPActivity, measuring only how long setup
 * blocks. failsWith then expects no toast and an error dialog titled with the exception's simple
 * name. A single FTPMain is reused through a success, a bad password, a closed port, a silent
 * server and a failing data connection.
 */
package com.lordabex.filemanagerlite1.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

/** Connect shows the toast, the server folder and the hint once; failures the error dialog. */
public class FtpConnectTest extends FtpCase {

	/** Edits the server, connects and waits for the outcome; returns the ns the screen took. */
	private long connectWith(FTPMain fm, int port, String pass) {
		Ui.click(fm, "Edit");
		type(fm, R.id.tfPort, port);
		type(fm, R.id.tfPass, pass);
		Ui.click(fm, "Save");
		Ui.click(fm, fm.getString(R.string.ftp_servers));
		// Clears the toast from any earlier connect, so the assertNull in failsWith sees only this
		// attempt.
		ShadowToast.reset();
		Ui.click(fm, "Connect");
		// Only the activity's setup is timed; the Ui.idle that follows lets background work finish
		// outside the measurement.
		long start = System.nanoTime();
		// The intent that Connect started is used to build the FTPActivity that would otherwise
		// never run under Robolectric.
		Robolectric.buildActivity(FTPActivity.class, shadowOf(fm).getNextStartedActivity()).setup();
		long took = System.nanoTime() - start;
		Ui.idle();
		return took;
	}

	private void failsWith(FTPMain fm, int port, String pass, String title) {
		connectWith(fm, port, pass);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(title, shadowOf(latest()).getTitle());
	}

	@Test
	public void connectListsServerFolderOrShowsError() throws Exception {
		new File(ftp.root, "pub/sub").mkdirs();
		new File(ftp.root, "pub/a.txt").createNewFile();
		new File(ftp.root, "top.txt").createNewFile();
		FTPMain fm = serverList();
		addServer(fm, ftp.port, "p", PASSIVE, local.getPath(), "/pub");
		FTPActivity fa = connect(fm);

		assertEquals("Connected to 127.0.0.1", ShadowToast.getTextOfLatestToast());
		// Only the contents of /pub are listed, and the folder sub comes before a.txt even though
		// a.txt sorts first by name.
		assertEquals(List.of("sub", "a.txt"), names(fa));
		assertTrue(Ui.texts(fa.getWindow().getDecorView()).contains("127.0.0.1/pub"));
		String hint = fa.getString(R.string.FTP_DIRECTORY_SELECTION);
		assertEquals(hint, shadowOf(latest()).getMessage());

		failsWith(fm, ftp.port, "wrong", "FTPException");
		assertTrue(shownTexts().toString(), shownTexts().contains("530 Authentication failed."));
		ServerSocket free = new ServerSocket(0);
		free.close();
		failsWith(fm, free.getLocalPort(), "p", "IOException");
		// After two failed connects the hint has still appeared just once, so failures never show
		// it.
		assertEquals(1, Collections.frequency(shownTexts(), hint));

		// A server slow to answer does not hold up the screen; its failure shows when it comes.
		ServerSocket slow = new ServerSocket(0);
		// This socket accepts the connection but sends nothing for 4 seconds, so the client waits
		// on the greeting.
		new Thread(() -> {
			try (Socket s = slow.accept()) {
				Thread.sleep(4000);
			} catch (Exception e) {
			}
		}).start();
		// 2000000000 ns is 2 seconds, half the server's silence, so setup must not wait for the
		// server's answer.
		assertTrue(connectWith(fm, slow.getLocalPort(), "p") < 2000000000L);
		assertEquals("IOException", shadowOf(latest()).getTitle());

		// A listing whose data connection fails shows the error.
		ServerSocket taken = new ServerSocket(0);
		// Passive transfers may use only the port that taken already holds, so the data connection
		// cannot be opened while logging in still works.
		RealFtpServer noData = new RealFtpServer(String.valueOf(taken.getLocalPort()));
		// pub exists so moving to the saved server folder /pub succeeds and the error comes from
		// the listing.
		new File(noData.root, "pub").mkdir();
		connectWith(fm, noData.port, "p");
		assertEquals("FTPDataTransferException", shadowOf(latest()).getTitle());
		noData.stop();
		taken.close();
	}
}
