/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. A directory listing could not be parsed.
 */
package it.sauronsoftware.ftp4j;

public class FTPListParseException extends Exception {
	public FTPListParseException(String message) {
		super(message);
	}
}
