/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. An FTP client over one control connection; refused commands throw
 * FTPException with the server's reply.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class FTPClient {
	public static final int TYPE_AUTO = 0;
	public static final int TYPE_TEXTUAL = 1;
	public static final int TYPE_BINARY = 2;

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
	private boolean passive = true;

	/**
	 * Takes effect for the next data transfer, and for every one after a reconnect.
	 */
	public void setPassive(boolean passive) {
		this.passive = passive;
		applyMode();
	}

	private void applyMode() {
		if (passive)
			ftp.enterLocalPassiveMode();
		else
			ftp.enterLocalActiveMode();
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	/**
	 * Returns nothing in this replacement, whereas ftp4j's connect returns the server's welcome
	 * lines as a String array and throws IllegalStateException when already connected; no such
	 * check is made here.
	 */
	public void connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
		try {
			ftp.connect(host, port);
		} catch (MalformedServerReplyException e) {
			throw new FTPIllegalReplyException(e.getMessage());
		}
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			FTPException refused = refused();
			ftp.disconnect();
			throw refused;
		}
		applyMode();
	}

	public void login(String user, String password) throws IOException, FTPException {
		check(ftp.login(user, password));
	}

	public void disconnect(boolean sendQuitCommand) throws IOException, FTPException {
		try {
			if (sendQuitCommand)
				ftp.logout();
		} finally {
			ftp.disconnect();
		}
	}

	/**
	 * TYPE_AUTO here gives binary for every transfer; ftp4j's automatic type instead picks textual
	 * or binary per file from its extension.
	 */
	public void setType(int type) throws IOException, FTPException {
		check(ftp.setFileType(type == TYPE_TEXTUAL ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
	}

	public String currentDirectory() throws IOException, FTPException {
		String dir = ftp.printWorkingDirectory();
		if (dir == null)
			throw refused();
		return dir;
	}

	public void changeDirectory(String path) throws IOException, FTPException {
		check(ftp.changeWorkingDirectory(path));
	}

	public void createDirectory(String path) throws IOException, FTPException {
		check(ftp.makeDirectory(path));
	}

	public void rename(String oldName, String newName) throws IOException, FTPException {
		check(ftp.rename(oldName, newName));
	}

	public void deleteFile(String path) throws IOException, FTPException {
		check(ftp.deleteFile(path));
	}

	public void deleteDirectory(String path) throws IOException, FTPException {
		check(ftp.removeDirectory(path));
	}

	/**
	 * Lists the current directory. Entries without a readable date get the epoch.
	 */
	public FTPFile[] list() throws IOException, FTPIllegalReplyException, FTPException,
			FTPDataTransferException, FTPAbortedException, FTPListParseException {
		org.apache.commons.net.ftp.FTPFile[] entries;
		try {
			entries = ftp.listFiles();
		} catch (MalformedServerReplyException e) {
			throw new FTPIllegalReplyException(e.getMessage());
		} catch (RuntimeException e) {
			// Commons Net reports a listing it has no parser for this way.
			throw new FTPListParseException(e.getMessage());
		}
		checkTransfer(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
		FTPFile[] files = new FTPFile[entries.length];
		for (int i = 0; i < entries.length; i++) {
			org.apache.commons.net.ftp.FTPFile e = entries[i];
			if (e == null)
				throw new FTPListParseException("Unreadable listing entry");
			FTPFile f = new FTPFile();
			f.setName(e.getName());
			f.setSize(e.getSize());
			f.setModifiedDate(e.getTimestamp() != null ? e.getTimestamp().getTime() : new Date(0));
			f.setType(e.isDirectory() ? FTPFile.TYPE_DIRECTORY : e.isSymbolicLink() ? FTPFile.TYPE_LINK : FTPFile.TYPE_FILE);
			files[i] = f;
		}
		return files;
	}

	/**
	 * Copies the remote file into localFile, replacing its contents.
	 */
	public void download(String remoteFileName, File localFile) throws IOException, FTPException,
			FTPDataTransferException, FTPAbortedException {
		OutputStream out = new FileOutputStream(localFile);
		try {
			checkTransfer(ftp.retrieveFile(remoteFileName, out));
		} finally {
			out.close();
		}
	}

	/**
	 * Stores the file in the current remote directory under its own name.
	 */
	public void upload(File file) throws IOException, FTPException, FTPDataTransferException,
			FTPAbortedException {
		InputStream in = new FileInputStream(file);
		try {
			checkTransfer(ftp.storeFile(file.getName(), in));
		} finally {
			in.close();
		}
	}

	private void check(boolean ok) throws FTPException {
		if (!ok)
			throw refused();
	}

	private void checkTransfer(boolean ok) throws FTPException, FTPDataTransferException, FTPAbortedException {
		if (ok)
			return;
		int code = ftp.getReplyCode();
		if (code == FTPReply.CANNOT_OPEN_DATA_CONNECTION)
			throw new FTPDataTransferException(ftp.getReplyString().trim());
		if (code == FTPReply.TRANSFER_ABORTED)
			throw new FTPAbortedException(ftp.getReplyString().trim());
		throw refused();
	}

	private FTPException refused() {
		String reply = ftp.getReplyString();
		return new FTPException(ftp.getReplyCode(), reply != null ? reply.trim() : "");
	}
}
