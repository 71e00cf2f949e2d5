/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. The server refused a command; the message is its reply.
 */
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {
	private final int code;

	public FTPException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
