/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. The server aborted a transfer or listing (reply 426).
 */
package it.sauronsoftware.ftp4j;

public class FTPAbortedException extends Exception {
	public FTPAbortedException(String message) {
		super(message);
	}
}
