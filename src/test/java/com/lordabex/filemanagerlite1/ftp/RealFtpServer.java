package com.lordabex.filemanagerlite1.ftp;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** A real FTP server on 127.0.0.1, any free port; user "u", password "p", home folder root. */
final class RealFtpServer {
	final File root;
	final int port;
	private final DefaultFtpServer server;

	RealFtpServer() throws Exception {
		// No passive port limit.
		this(null);
	}

	/** passivePorts, when given, are the only ports it may open for passive transfers. */
	RealFtpServer(String passivePorts) throws Exception {
		root = Files.createTempDirectory("ftproot").toFile();
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back from the listener once the
		// server has started.
		lf.setPort(0);
		if (passivePorts != null) {
			DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
			dc.setPassivePorts(passivePorts);
			lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
		}
		sf.addListener("default", lf.createListener());
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("p");
		user.setHomeDirectory(root.getAbsolutePath());
		// WritePermission lets the user upload, create, rename and delete, as the tests need.
		user.setAuthorities(List.of(new WritePermission()));
		sf.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		sf.getUserManager().save(user);
		server = (DefaultFtpServer) sf.createServer();
		server.start();
		// Read only after start, since the port is fixed at bind time.
		port = server.getListener("default").getPort();
	}

	void stop() {
		server.stop();
	}

	/** Bytes that a text-mode transfer would alter: every value, CR LF pairs included. */
	static byte[] data(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) (i % 3 == 0 ? '\r' : i % 3 == 1 ? '\n' : i);
		return b;
	}

	static File write(File dir, String path, byte[] content) throws IOException {
		File f = new File(dir, path);
		// Creating the parents lets callers pass nested paths such as tree/inner/t.bin.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
		return f;
	}

	/**
	 * A missing or unreadable file yields null, so assertArrayEquals fails on it instead of the
	 * test throwing.
	 */
	static byte[] read(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			return null;
		}
	}
}
