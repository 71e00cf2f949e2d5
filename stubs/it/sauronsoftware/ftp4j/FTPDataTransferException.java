/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. The data connection of a transfer or listing could not be used (reply 425).
 */
package it.sauronsoftware.ftp4j;

public class FTPDataTransferException extends Exception {
	public FTPDataTransferException(String message) {
		super(message);
	}
}
