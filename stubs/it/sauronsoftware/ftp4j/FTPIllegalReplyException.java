/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. The server sent a reply that is not a well-formed FTP reply.
 */
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {
	public FTPIllegalReplyException(String message) {
		super(message);
	}
}
