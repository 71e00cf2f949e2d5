/*
 * Callback that receives the ftp4j file array from a directory listing.
 */
package com.lordabex.filemanagerlite1.ftp;

import it.sauronsoftware.ftp4j.FTPFile;

public interface ServerListener {
	void onFilesListed(FTPFile[] files);
}
