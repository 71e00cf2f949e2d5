/*
 * Runs the FTPClient directly against a RealFtpServer that each test starts fresh in start and
 * stops in stop, with one client per test instance. login sets the transfer mode before
 * connecting, signs in as "u"/"p" and switches to binary, so the data checks compare exact bytes.
 * fails runs a lambda and hands back the exception of the expected type, which lets a test read
 * the server's reply code from it. The tests cover listing metadata, refusals as FTPException, an
 * unreachable port as IOException, and byte-exact transfers in both passive and active mode.
 */
package com.lordabex.filemanagerlite1.ftp;

import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.data;
import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.read;
import static com.lordabex.filemanagerlite1.ftp.RealFtpServer.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The ftp4j replacement against a real server: listings, refusals, lost connections, bytes. */
public class FtpClientTest {
	private RealFtpServer ftp;
	/**
	 * JUnit 4 builds a new test instance for each test method, so every test starts with an unused
	 * client.
	 */
	private final FTPClient client = new FTPClient();

	/**
	 * Exists so lambdas handed to fails may throw checked exceptions, which Runnable does not
	 * allow.
	 */
	interface Call {
		void run() throws Exception;
	}

	@Before
	public void start() throws Exception {
		ftp = new RealFtpServer();
	}

	@After
	public void stop() throws Exception {
		// The check lets tests that never connected, or whose connect failed, still reach
		// ftp.stop.
		if (client.isConnected())
			client.disconnect(false);
		ftp.stop();
	}

	private void login(boolean passive) throws Exception {
		client.setPassive(passive);
		client.connect("127.0.0.1", ftp.port);
		client.login("u", "p");
		// Binary type keeps the CR and LF bytes from RealFtpServer.data unchanged in transit.
		client.setType(FTPClient.TYPE_BINARY);
	}

	/**
	 * An exception of another type fails the assertTrue with its toString as the message, and no
	 * exception at all reaches fail. fail always throws, so the final return null only satisfies
	 * the compiler.
	 */
	private static <T extends Exception> T fails(Class<T> type, Call call) {
		try {
			call.run();
		} catch (Exception e) {
			assertTrue(e.toString(), type.isInstance(e));
			return type.cast(e);
		}
		fail("no " + type.getSimpleName());
		return null;
	}

	@Test
	public void listingGivesTypesSizesAndDates() throws Exception {
		// Writing d/x creates the folder d, so the listing holds one directory and one 700-byte
		// file.
		write(ftp.root, "d/x", new byte[1]);
		write(ftp.root, "f.bin", new byte[700]);
		login(true);
		Map<String, FTPFile> byName = new HashMap<String, FTPFile>();
		for (FTPFile f : client.list())
			byName.put(f.getName(), f);
		assertEquals(FTPFile.TYPE_DIRECTORY, byName.get("d").getType());
		assertEquals(FTPFile.TYPE_FILE, byName.get("f.bin").getType());
		assertEquals(700, byName.get("f.bin").getSize());
		long age = System.currentTimeMillis() - byName.get("f.bin").getModifiedDate().getTime();
		// Allows up to 86400000 ms (24 hours) of difference in either direction between the listed
		// date and the local clock.
		assertTrue(age + " ms", Math.abs(age) < 86400000L);
	}

	@Test
	public void refusedCommandsThrowTheServerReply() throws Exception {
		client.connect("127.0.0.1", ftp.port);
		// 530 is the FTP reply for a refused login, and 550 for a file or folder that is not
		// available.
		assertEquals(530, fails(FTPException.class, () -> client.login("u", "bad")).getCode());
		client.login("u", "p");
		// /d now exists and holds x, so creating /d again and removing it as a folder are both
		// refused.
		new File(ftp.root, "d/x").mkdirs();
		assertEquals(550, fails(FTPException.class, () -> client.changeDirectory("/none")).getCode());
		assertEquals(550, fails(FTPException.class, () -> client.createDirectory("/d")).getCode());
		fails(FTPException.class, () -> client.deleteDirectory("/d"));
		fails(FTPException.class, () -> client.deleteFile("/none"));
		fails(FTPException.class, () -> client.rename("/none", "/other"));
		File target = Files.createTempFile("dl", ".bin").toFile();
		fails(FTPException.class, () -> client.download("/none", target));
		// The failed changeDirectory("/none") left the working directory where the login put it.
		assertEquals("/", client.currentDirectory());
	}

	@Test
	public void noConnectionIsAnIOException() throws Exception {
		// Binding port 0 and closing the socket at once yields a port that has nothing listening,
		// so connect is refused.
		ServerSocket free = new ServerSocket(0);
		free.close();
		fails(IOException.class, () -> client.connect("127.0.0.1", free.getLocalPort()));
		// The client never connected, so later commands also fail with IOException instead of a
		// server reply.
		fails(IOException.class, () -> client.changeDirectory("/"));
		fails(IOException.class, () -> client.currentDirectory());
	}

	@Test
	public void transfersKeepBytesInPassiveAndActiveMode() throws Exception {
		// 5000 bytes of CR, LF and varying values, which a text-mode transfer would alter.
		byte[] content = data(5000);
		File up = write(Files.createTempDirectory("up").toFile(), "b.bin", content);
		// The same client runs both rounds; disconnect(true) at the end of a round leaves it free
		// for the next login.
		for (boolean passive : new boolean[] { true, false }) {
			login(passive);
			client.changeDirectory("/");
			// Upload goes to the working directory "/", which is why the file is checked at
			// root/b.bin.
			client.upload(up);
			assertArrayEquals(content, read(new File(ftp.root, "b.bin")));
			File down = Files.createTempFile("down", ".bin").toFile();
			client.download("/b.bin", down);
			assertArrayEquals(content, read(down));
			client.disconnect(true);
		}
	}
}
